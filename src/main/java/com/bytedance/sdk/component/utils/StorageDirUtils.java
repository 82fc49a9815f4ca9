package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the SDK keeps a cache folder: on external storage when it is mounted, else in the app's
 * cache; with several processes each gets its own folder under the base.
 */
public final class StorageDirUtils {

    private StorageDirUtils() {
    }

    /** External cache when mounted and writable, else the internal cache. */
    public static File resolveDir(Context context, boolean multiProcess, String name) {
        File base = null;
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                base = context.getExternalCacheDir();
            }
        } catch (Throwable ignored) {
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        return inProcessDir(context, base, multiProcess, name);
    }

    /** The internal cache. */
    public static File resolveDefaultDir(Context context, boolean multiProcess, String name) {
        return inProcessDir(context, context.getCacheDir(), multiProcess, name);
    }

    private static File inProcessDir(Context context, File base, boolean multiProcess, String name) {
        if (multiProcess && !ProcessUtils.isMainProcess(context)) {
            String process = ProcessUtils.getProcessName(context);
            if (process != null) {
                int colon = process.indexOf(':');
                String suffix = colon >= 0 ? process.substring(colon + 1) : process;
                base = new File(base, suffix.replace('.', '_').replace(':', '_'));
            }
        }
        return new File(base, name);
    }
}
