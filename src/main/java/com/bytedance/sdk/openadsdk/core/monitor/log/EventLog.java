package com.bytedance.sdk.openadsdk.core.monitor.log;

import android.util.Log;

/**
 * Debug log of page events (AdWebChromeClient logs the load progress here).
 */
public class EventLog {
    private static final String TAG = EventLog.class.getSimpleName();

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
