package com.vivo.mobilead.util;

import android.util.Log;

/**
 * The log the SDK keeps on in release builds (open-platform log), under its own prefix.
 */
public class VOpenLog {
    private static final String PREFIX = "VOpenLog-";

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }
}
