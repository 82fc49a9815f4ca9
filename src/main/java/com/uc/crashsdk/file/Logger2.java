/*
 * Wraps android.util.Log in two groups. debug, warn, info and error print only when
 * CrashConfig2.isDebug() is true. The native-prefixed methods log regardless of that flag, through
 * JNIBridge.nativeLog when CrashGuard.useNative is set and through Log otherwise.
 */
package com.uc.crashsdk.file;

import android.util.Log;

import com.common.decrypt_string;
import com.uc.crashsdk.CrashConfig2;
import com.uc.crashsdk.CrashGuard;
import com.uc.crashsdk.JNIBridge;

public final class Logger2 {
    public static void debug(String message) {
        if (CrashConfig2.isDebug()) {
            Log.d(decrypt_string.decrypt(new int[]{58760,235,250,233,251,224,251,236,227}), message);
        }
    }

    public static void warn(String message) {
        if (CrashConfig2.isDebug()) {
            Log.w(decrypt_string.decrypt(new int[]{868,7,22,5,23,12,23,0,15}), message);
        }
    }

    public static void warn(String tag, String message) {
        if (CrashConfig2.isDebug()) {
            Log.w(tag, message);
        }
    }

    public static void info(String tag, String message) {
        if (CrashConfig2.isDebug()) {
            Log.i(tag, message);
        }
    }

    /**
     * A null throwable selects the two-argument Log.e, so no stack trace is printed.
     */
    public static void error(String tag, String message, Throwable th) {
        if (CrashConfig2.isDebug()) {
            if (th == null) {
                Log.e(tag, message);
            } else {
                Log.e(tag, message, th);
            }
        }
    }

    public static void nativeInfo(String tag, String message) {
        if (CrashGuard.useNative) {
            // The levels 4, 5 and 6 passed by these three methods equal Log.INFO, Log.WARN and
            // Log.ERROR, matching each method's fallback Log call.
            JNIBridge.nativeLog(4, tag, message);
        } else {
            Log.i(tag, message);
        }
    }

    public static void nativeWarn(String tag, String message) {
        if (CrashGuard.useNative) {
            JNIBridge.nativeLog(5, tag, message);
        } else {
            Log.w(tag, message);
        }
    }

    public static void nativeError(String tag, String message) {
        if (CrashGuard.useNative) {
            JNIBridge.nativeLog(6, tag, message);
        } else {
            Log.e(tag, message);
        }
    }
}
