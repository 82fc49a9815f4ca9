/*
 * Static wrapper over android.util.Log that logs nothing until enable() is called. Each method
 * checks, in order, the enabled flag, that there is something to log, and the level threshold. A
 * call passes the threshold only if the stored level is at or below the Log priority of that call.
 * enable() also sets the threshold to DEBUG, so a setLevel made before it is overwritten; until
 * then the threshold is INFO.
 */
package com.bykv.vk.openvk.component.video.api.log;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;

public class Logger2 {
    private static String tag = "";
    private static boolean enabled = false;
    /**
     * Log priorities rise VERBOSE 2, DEBUG 3, INFO 4, WARN 5, ERROR 6; example: with WARN set,
     * debug and info calls are dropped while warn and error still log.
     */
    private static int level = Log.INFO;

    public static void setLevel(int level) {
        Logger2.level = level;
    }

    public static void enable() {
        enabled = true;
        setLevel(Log.DEBUG);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void debug(String message) {
        if (!enabled) {
            return;
        }

        // Forwards with a fixed default tag taken from decrypt_string; the enabled check is
        // repeated in the overload.
        debug(decrypt_string.decrypt(new int[]{}), message);
    }

    public static void debug(String tag, String message) {
        if (!enabled) {
            return;
        }

        if (message == null) {
            return;
        }

        if (level <= Log.DEBUG) {
            Log.d(resolveTag(tag), message);
        }
    }

    public static void debug(String tag, String message, Throwable exception) {
        if (!enabled) {
            return;
        }

        // Logs when either the message or the throwable is present; when both are null, nothing is
        // logged.
        if (message == null && exception == null) {
            return;
        }

        if (level <= Log.DEBUG) {
            Log.d(resolveTag(tag), message, exception);
        }
    }

    public static void debug(String tag, Object... args) {
        if (!enabled) {
            return;
        }

        if (args == null) {
            return;
        }

        // Although gated by the DEBUG threshold, the joined arguments are written at VERBOSE
        // priority through Log.v.
        if (level <= Log.DEBUG) {
            Log.v(resolveTag(tag), formatArgs(args));
        }
    }

    public static void info(String message) {
        if (!enabled) {
            return;
        }

        info(decrypt_string.decrypt(new int[]{}), message);
    }

    public static void info(String tag, String message) {
        if (!enabled) {
            return;
        }

        if (message == null) {
            return;
        }

        if (level <= Log.INFO) {
            Log.i(resolveTag(tag), message);
        }
    }

    public static void info(String tag, String message, Throwable exception) {
        if (!enabled) {
            return;
        }

        if (message == null && exception == null) {
            return;
        }

        if (level <= Log.INFO) {
            Log.i(resolveTag(tag), message, exception);
        }
    }

    public static void info(String tag, Object... args) {
        if (!enabled) {
            return;
        }

        if (args == null) {
            return;
        }

        if (level <= Log.INFO) {
            // As in the debug variant, the call is gated at INFO but written with Log.v.
            Log.v(resolveTag(tag), formatArgs(args));
        }
    }

    public static void warn(String tag, String message) {
        if (!enabled) {
            return;
        }

        if (message == null) {
            return;
        }

        if (level <= Log.WARN) {
            Log.w(resolveTag(tag), message);
        }
    }

    public static void error(String message) {
        if (!enabled) {
            return;
        }

        error(decrypt_string.decrypt(new int[]{}), message);
    }

    public static void error(String tag, String message) {
        if (!enabled) {
            return;
        }

        if (message == null) {
            return;
        }

        if (level <= Log.ERROR) {
            Log.e(resolveTag(tag), message);
        }
    }

    public static void error(String tag, String message, Throwable exception) {
        if (!enabled) {
            return;
        }

        if (message == null && exception == null) {
            return;
        }

        if (level <= Log.ERROR) {
            Log.e(resolveTag(tag), message, exception);
        }
    }

    private static String formatArgs(Object... args) {
        if (args == null || args.length == 0) {
            return decrypt_string.decrypt(new int[]{});
        }

        StringBuilder builder = new StringBuilder();

        // Each argument, or a placeholder string for null, is followed by a separator string, so
        // the result ends with one.
        for (Object arg : args) {
            if (arg != null) {
                builder.append(arg.toString());
            } else {
                builder.append(decrypt_string.decrypt(new int[]{}));
            }

            builder.append(decrypt_string.decrypt(new int[]{}));
        }

        return builder.toString();
    }

    private static String resolveTag(String tag) {
        // The caller's tag is used while the class-wide tag is empty; otherwise the tag comes from
        // formatArgs called with no arguments.
        if (TextUtils.isEmpty(Logger2.tag)) {
            return tag;
        }

        return formatArgs();
    }
}
