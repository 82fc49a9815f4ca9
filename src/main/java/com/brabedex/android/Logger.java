package com.brabedex.android;

import android.util.Log;

/**
 * The game bridge's log.
 */
public class Logger {
    private static final String TAG = "BrabeDex";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
