package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;

import java.io.File;

/**
 * Root checks: an su binary on the usual paths, and Magisk's app or folders.
 */
public final class Taurus {
    static final String[] SU_DIRS = {"/system/bin/", "/system/xbin/", "/sbin/", "/vendor/bin/", "/su/bin/"};
    static final String[] MAGISK_PATHS = {"/sbin/.magisk", "/data/adb/magisk", "/cache/.disable_magisk"};

    private Taurus() {
    }

    public static boolean hasSu() {
        for (String dir : SU_DIRS) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasMagisk(Context context) {
        for (String path : MAGISK_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        try {
            context.getPackageManager().getPackageInfo("com.topjohnwu.magisk", 0);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
