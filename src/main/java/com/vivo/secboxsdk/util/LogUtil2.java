/*
 * Thin wrappers over android.util.Log that put an encoded prefix before every tag and return Log's
 * own result.
 */
package com.vivo.secboxsdk.util;

import android.util.Log;

import com.common.decrypt_string;

public final class LogUtil2 {
    private static String withTag(String tag) {
        // String.valueOf makes a null tag appear as the text null rather than throwing.
        return decrypt_string.decrypt(new int[]{22225, 142, 135, 142}).concat(String.valueOf(tag));
    }

    public static int logError(String tag, String message) {
        return Log.e(withTag(tag), message);
    }

    public static int logInfo(String tag, String message) {
        return Log.i(withTag(tag), message);
    }

    public static int logErrorWithThrowable(String tag, String message, Throwable throwable) {
        return Log.e(withTag(tag), message, throwable);
    }
}
