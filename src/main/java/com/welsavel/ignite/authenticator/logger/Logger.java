package com.welsavel.ignite.authenticator.logger;

import android.util.Log;

/**
 * Log front of the Ignite client. The shared instance's logger, when set, gets the info lines.
 */
public class Logger {

    public static final Logger INSTANCE = new Logger();

    private static final String TAG = "Ignite";

    public ILogger logger;

    static String format(String format, Object[] args) {
        try {
            return args == null ? format : String.format(format, args);
        } catch (Exception e) {
            return format;
        }
    }

    public static void log(String format, Object[] args) {
        Log.v(TAG, format(format, args));
    }

    public static void debug(String format, Object[] args) {
        Log.d(TAG, format(format, args));
    }

    public static void error(String format, Object[] args) {
        Log.e(TAG, format(format, args));
    }
}
