package com.tencent.gatherer.appinfo;

import android.util.Log;

/**
 * Log front of the app-info lookups.
 */
final class AdDownloadController {
    private static final String TAG = "gatherer";

    static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    static void log(String msg, Throwable t) {
        Log.d(TAG, String.valueOf(msg), t);
    }

    static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
