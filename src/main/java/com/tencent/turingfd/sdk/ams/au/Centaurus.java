package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.TreeSet;

/**
 * Looks for foreign code: executable entries left in the shell's temp folder, and libraries
 * mapped into this process from outside the system and the app's own folders. Both answer the
 * names found, hex encoded, or null.
 */
public final class Centaurus {
    static final String TMP_DIR = "/data/local/tmp";

    private Centaurus() {
    }

    public static String findMatchingDirectoryEntry() {
        File[] entries = new File(TMP_DIR).listFiles();
        if (entries == null) {
            return null;
        }
        TreeSet<String> names = new TreeSet<String>();
        for (File entry : entries) {
            if (entry.isFile() && entry.canExecute()) {
                names.add(entry.getName());
            }
        }
        return names.isEmpty() ? null : Chestnut.toHex(TextUtils.join(",", names).getBytes());
    }

    public static String scanLoadedLibraries(Context context) {
        String maps = FileUtil.readText("/proc/self/maps");
        if (maps == null) {
            return null;
        }
        String own = context.getApplicationInfo().dataDir;
        String ownCode = new File(context.getApplicationInfo().sourceDir).getParent();
        TreeSet<String> names = new TreeSet<String>();
        for (String line : maps.split("\n")) {
            int slash = line.indexOf('/');
            if (slash < 0) {
                continue;
            }
            String path = line.substring(slash).trim();
            if (!path.endsWith(".so") || path.startsWith("/system/") || path.startsWith("/apex/")
                    || path.startsWith("/vendor/") || (own != null && path.startsWith(own))
                    || (ownCode != null && path.startsWith(ownCode))) {
                continue;
            }
            names.add(new File(path).getName());
        }
        return names.isEmpty() ? null : Chestnut.toHex(TextUtils.join(",", names).getBytes());
    }
}
