package com.valtevio.rhsdk;

import android.util.Log;

/**
 * The SDK's log. Errors are always written; debug, info and trace lines only while DEBUG_MODES is
 * on (the channel's params switch it).
 */
public class YDLogger {
    private static final String TAG = "YDSDK";
    public static boolean DEBUG_MODES = false;

    private static YDLogger instance;

    private YDLogger() {
    }

    public static YDLogger getInstance() {
        if (instance == null) {
            synchronized (YDLogger.class) {
                if (instance == null) {
                    instance = new YDLogger();
                }
            }
        }
        return instance;
    }

    public void d(String msg) {
        if (DEBUG_MODES) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public void i(String msg) {
        if (DEBUG_MODES) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    /** Trace of the SDK's call flow. */
    public void t(String msg) {
        if (DEBUG_MODES) {
            Log.v(TAG, String.valueOf(msg));
        }
    }

    public void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
