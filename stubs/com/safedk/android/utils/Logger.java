// Stand-in for SafeDK's logger (com.safedk.android.utils.Logger), outside code the com.branolia
// SDK logs a few lines through. It writes to the Android debug log.
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static int d(String message) {
        return Log.d("SafeDK", String.valueOf(message));
    }

    public static int d(String tag, String message) {
        return Log.d(tag, String.valueOf(message));
    }
}
