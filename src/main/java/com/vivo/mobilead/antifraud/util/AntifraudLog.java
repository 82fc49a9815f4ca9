/*
 * Sends Android logcat output only when a shared static enabled flag is on and the call's priority
 * reaches a shared minimum level. Each logging method checks both, except errorAlways, which
 * checks only the level. Passing calls build their text through formatMessage, which joins
 * String[] arguments, puts the thread id first and then runs String.format. The default tag is
 * decoded once through StringUtil.decodeHexInverted.
 */
package com.vivo.mobilead.antifraud.util;

import android.util.Log;

import com.common.decrypt_string;

public final class AntifraudLog {

    /**
     * Computed once at class initialization; being public and non-final, callers can replace it.
     */
    public static String defaultTag = StringUtil.decodeHexInverted(decrypt_string.decrypt(new int[]{59992, 96, 59, 97, 106, 96, 59, 97, 58, 97, 108, 60, 62, 97, 105, 97, 104, 96, 58, 60, 62, 97, 110, 97, 105, 97, 110, 96, 58, 60, 61}));
    /**
     * Every method except errorAlways checks this flag, so while it is false only errorAlways can
     * log and logThrowable prints nothing.
     */
    private static boolean enabled = false;
    /**
     * A call logs only when its priority (Log.VERBOSE up to Log.ERROR) is at least this value; the
     * default Log.WARN passes only warn and error.
     */
    private static int level = Log.WARN;

    private static void setEnabled(boolean enable) {
        enabled = enable;
    }

    private static void setLevel(int priority) {
        level = priority;
    }

    private static void verbose(String tag, String format, Object... args) {
        if (enabled && level <= Log.VERBOSE) {
            Log.v(tag, formatMessage(format, args));
        }
    }

    public static void debug(String tag, String format, Object... args) {
        if (enabled && level <= Log.DEBUG) {
            Log.d(tag, formatMessage(format, args));
        }
    }

    public static void info(String tag, String format, Object... args) {
        if (enabled && level <= Log.INFO) {
            Log.i(tag, formatMessage(format, args));
        }
    }

    public static void warn(String tag, String format, Object... args) {
        if (enabled && level <= Log.WARN) {
            Log.w(tag, formatMessage(format, args));
        }
    }

    // Logs regardless of the enabled flag
    private static void errorAlways(String tag, String format, Object... args) {
        // The level still applies: only a level above Log.ERROR, such as Log.ASSERT, silences this
        // call.
        if (level <= Log.ERROR) {
            Log.e(tag, formatMessage(format, args));
        }
    }

    public static void error(String tag, String format, Object... args) {
        if (enabled && level <= Log.ERROR) {
            Log.e(tag, formatMessage(format, args));
        }
    }

    // Prefixes the formatted message with the current thread id; String[] arguments are joined first
    private static String formatMessage(String format, Object... args) {
        // This rewrites the args array in place, so a caller that passes its own Object[] sees the
        // joined strings afterwards.
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof String[]) {
                args[i] = joinStrings((String[]) args[i]);
            }
        }
        // String.format throws IllegalFormatException when the format and the args disagree, and
        // nothing here catches it.
        return new StringBuilder(decrypt_string.decrypt(new int[]{35512, 227})).append(Thread.currentThread().getId()).append(decrypt_string.decrypt(new int[]{221, 128, 253})).append(String.format(format, args)).toString();
    }

    private static String joinStrings(String[] strings) {
        // Empty arrays are handled first because the code below always reads strings[length - 1],
        // which would be index -1.
        if (strings.length == 0) {
            return decrypt_string.decrypt(new int[]{41288, 19, 21});
        }
        StringBuilder stringBuilder = new StringBuilder(decrypt_string.decrypt(new int[]{47947, 16}));
        int i = 0;
        // The outer loop runs once: each element but the last is followed by the separator, then
        // the last element and the closing text are appended, so {"a","b"} gives opening, a,
        // separator, b, closing.
        while (true) {
            int length = strings.length - 1;
            while (i < length) {
                stringBuilder.append(strings[i]).append(decrypt_string.decrypt(new int[]{31941, 233, 229}));
                i++;
            }
            return stringBuilder.append(strings[length]).append(decrypt_string.decrypt(new int[]{56754, 239})).toString();
        }
    }

    /**
     * Only the enabled flag applies here, not the level, and the trace goes to standard error
     * rather than through Log.
     */
    public static void logThrowable(Throwable th) {
        if (enabled) {
            th.printStackTrace();
        }
    }
}
