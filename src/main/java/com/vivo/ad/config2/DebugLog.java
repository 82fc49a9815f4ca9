/*
 * Wraps Android info and error logging behind the enabled flag, prefixing each tag with a fixed
 * decrypted string plus the caller's scope.
 */
package com.vivo.ad.config2;

import android.util.Log;

import com.common.decrypt_string;

class DebugLog {
    /**
     * Off by default; callers also test it directly so they can skip building messages.
     */
    static boolean enabled = false;

    static void logInfo(String scope, String msg) {
        if (enabled) {
            Log.i(decrypt_string.decrypt(new int[]{32091, 8, 62, 56, 26, 43, 43, 8, 47, 52, 41, 62, 117}) + scope, msg);
        }
    }

    static void logError(String scope, String msg, Throwable throwable) {
        if (enabled) {
            Log.e(decrypt_string.decrypt(new int[]{44007, 180, 130, 132, 166, 151, 151, 180, 147, 136, 149, 130, 201}) + scope, msg, throwable);
        }
    }
}
