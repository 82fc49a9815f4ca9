package com.qq.e.dl.util;

import android.util.Log;

/**
 * The engine's debug log.
 */
public class Logger {
    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
