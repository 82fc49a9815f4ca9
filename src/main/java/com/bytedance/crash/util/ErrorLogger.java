package com.bytedance.crash.util;

import android.util.Log;

/**
 * Internal log of the crash SDK's own failures.
 */
public class ErrorLogger {

    private static final String TAG = "npth";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(Throwable t) {
        Log.w(TAG, t);
    }

    public static void logException(Throwable t) {
        Log.w(TAG, t);
    }

    public static void report(Throwable t) {
        Log.e(TAG, "crash sdk error", t);
    }
}
