package com.bytedance.sdk.openadsdk.core.component.splash;

import android.content.Context;

import java.io.File;

/**
 * The splash ads kept on disk for the next start; clear deletes them (CrashReporter clears it
 * after repeated crashes).
 */
public class SplashCache {
    static File getDir(Context context) {
        return new File(context.getCacheDir(), SplashCache.class.getSimpleName());
    }

    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        File[] files = getDir(context).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }
}
