package com.vivo.mobilead.antifraud.util;

import android.util.Log;

import com.common.decrypt_string;

public final class AntifraudLog {

    /**
     * Decoded once when the class loads: hex pairs become bytes, and each byte is bitwise inverted
     * by StringUtil.decodeHexInverted.
     */
    public static String defaultTag = StringUtil.decodeHexInverted(decrypt_string.decrypt(new int[]{59992, 96, 59, 97, 106, 96, 59, 97, 58, 97, 108, 60, 62, 97, 105, 97, 104, 96, 58, 60, 62, 97, 110, 97, 105, 97, 110, 96, 58, 60, 61}));
    /**
     * Off by default, so every method except errorAlways stays silent until this is set to true.
     */
    private static boolean enabled = false;
    /**
     * A call logs only when its priority (2 verbose up to 6 error, matching android.util.Log) is
     * at least this value; the default 5 passes only warn and error.
     */
    private static int level = 5;

    private static void setEnabled(boolean z) {
        enabled = z;
    }

    private static void setLevel(int i) {
        level = i;
    }

    private static void verbose(String str, String str2, Object... objArr) {
        if (enabled && level <= 2) {
            Log.v(str, formatMessage(str2, objArr));
        }
    }

    public static void debug(String str, String str2, Object... objArr) {
        if (enabled && level <= 3) {
            Log.d(str, formatMessage(str2, objArr));
        }
    }

    public static void info(String str, String str2, Object... objArr) {
        if (enabled && level <= 4) {
            Log.i(str, formatMessage(str2, objArr));
        }
    }

    public static void warn(String str, String str2, Object... objArr) {
        if (enabled && level <= 5) {
            Log.w(str, formatMessage(str2, objArr));
        }
    }

    // Logs regardless of the enabled flag
    private static void errorAlways(String str, String str2, Object... objArr) {
        if (level <= 6) {
            Log.e(str, formatMessage(str2, objArr));
        }
    }

    public static void error(String str, String str2, Object... objArr) {
        if (enabled && level <= 6) {
            Log.e(str, formatMessage(str2, objArr));
        }
    }

    // Prefixes the formatted message with the current thread id; String[] arguments are joined first
    private static String formatMessage(String str, Object... objArr) {
        // Entries are replaced inside the varargs array itself, so an Object[] that a caller
        // passes directly is changed as well.
        for (int i = 0; i < objArr.length; i++) {
            if (objArr[i] instanceof String[]) {
                objArr[i] = joinStrings((String[]) objArr[i]);
            }
        }
        return new StringBuilder(decrypt_string.decrypt(new int[]{35512, 227})).append(Thread.currentThread().getId()).append(decrypt_string.decrypt(new int[]{221, 128, 253})).append(String.format(str, objArr)).toString();
    }

    private static String joinStrings(String[] strArr) {
        // Without this, an empty array would index length - 1 = -1 below.
        if (strArr.length == 0) {
            return decrypt_string.decrypt(new int[]{41288, 19, 21});
        }
        StringBuilder stringBuilder = new StringBuilder(decrypt_string.decrypt(new int[]{47947, 16}));
        int i = 0;
        while (true) {
            int length = strArr.length - 1;
            // The separator goes after every element but the last, so {"a","b","c"} yields three
            // items with two separators.
            while (i < length) {
                stringBuilder.append(strArr[i]).append(decrypt_string.decrypt(new int[]{31941, 233, 229}));
                i++;
            }
            return stringBuilder.append(strArr[length]).append(decrypt_string.decrypt(new int[]{56754, 239})).toString();
        }
    }

    /**
     * This ignores level and depends only on enabled.
     */
    public static void logThrowable(Throwable th) {
        if (enabled) {
            th.printStackTrace();
        }
    }
}
