/*
 * Static helpers that write warnings and errors to the Android log, decoding the tag string on
 * each call; the info and debug entry points take a message but write nothing.
 */
package com.qq.e.comm.util;

import android.util.Log;

import com.common.decrypt_string;

public class GDTLogger {
    public static final boolean DEBUG_ENABLE = false;

    public static void i(String message) {
    }

    public static void w(String message) {

        Log.e(decrypt_string.decrypt(new int[]{12342, 81, 82, 66, 105, 87, 82, 105, 91, 89, 84}), message);
    }

    public static void w(String message, Throwable t) {
        String tag = decrypt_string.decrypt(new int[]{12132, 3, 0, 16, 59, 5, 0, 59, 9, 11, 6});
        // A null Throwable takes the two-argument call, so callers may pass null to log only the
        // message; e(String, Throwable) below does the same.
        if (t == null) {
            Log.w(tag, message);
        } else {
            Log.w(tag, message, t);
        }
    }


    public static void e(String message) {

        Log.e(decrypt_string.decrypt(new int[]{5530, 253, 254, 238, 197, 251, 254, 197, 247, 245, 248}), message);
    }


    public static void e(String message, Throwable t) {

        String tag = decrypt_string.decrypt(new int[]{12532, 147, 144, 128, 171, 149, 144, 171, 153, 155, 150});
        if (t == null) {
            Log.e(tag, message);
        } else {
            Log.e(tag, message, t);
        }
    }

    public static void d(String message) {
    }
}
