package com.efs.sdk.base.core.util;

/**
 * The efs SDK's log: debug and info lines only while the host runs it in debug mode.
 */
public final class Log {
    private static volatile boolean debug;

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            android.util.Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable t) {
        android.util.Log.w(tag, msg, t);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        android.util.Log.e(tag, msg, t);
    }
}
