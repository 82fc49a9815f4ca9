package com.vivo.mobilead.util;

import android.util.Log;

/**
 * The ad SDK's log front; every tag gets the SDK's prefix.
 */
public class VADLog {
    private static final String PREFIX = "VADLog-";

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.d(PREFIX + tag, String.valueOf(msg), t);
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(PREFIX + tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(PREFIX + tag, String.valueOf(msg), t);
    }

    /** Logs a caught throwable with its stack. */
    public static void print(Throwable t) {
        Log.w(PREFIX + "print", String.valueOf(t), t);
    }
}
