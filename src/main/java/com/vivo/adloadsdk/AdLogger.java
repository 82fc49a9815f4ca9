package com.vivo.adloadsdk;

import android.util.Log;

/**
 * Log output of the plugin loader SDK.
 */
public class AdLogger {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }

    public static void logException(String tag, String msg, Throwable e) {
        Log.w(tag, String.valueOf(msg), e);
    }
}
