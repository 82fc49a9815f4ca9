package com.bytedance.sdk.component.utils;

import android.util.Log;

/**
 * Shared SDK log front: every call is dropped unless logging was switched on
 * (LogUtils.openDebugMode / setEnabled).
 */
public class Logger2 {

    private static final String PREFIX = "TTAD.";

    private static volatile boolean enabled = false;

    /** Receivers of every line Logger2 prints, added through register */
    private static final java.util.List<LogHandler> handlers = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * Receives the lines Logger2 prints (level, tag, message, error), e.g. to keep them in a file.
     */
    public interface LogHandler {
        void onLog(int priority, String tag, String msg, Throwable t);
    }

    public static void register(LogHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDebug() {
        return enabled;
    }

    public static boolean isDebugEnabled() {
        return enabled;
    }

    public static boolean isLogEnabled() {
        return enabled;
    }

    public static String formatTag(String tag) {
        if (tag == null) {
            return PREFIX;
        }
        return tag.startsWith(PREFIX) ? tag : PREFIX + tag;
    }

    private static String join(Object[] values) {
        if (values == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object v : values) {
            sb.append(v);
        }
        return sb.toString();
    }

    private static void out(int priority, String tag, String msg, Throwable t) {
        if (!enabled) {
            return;
        }
        String m = msg == null ? "" : msg;
        if (t != null) {
            m = m + '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority, formatTag(tag), m);
        for (LogHandler handler : handlers) {
            handler.onLog(priority, formatTag(tag), msg, t);
        }
    }

    // ---- debug
    public static void d(String tag, String msg) { out(Log.DEBUG, tag, msg, null); }
    public static void debug(String msg) { out(Log.DEBUG, null, msg, null); }
    public static void debug(String tag, String msg) { out(Log.DEBUG, tag, msg, null); }
    public static void debug(String tag, Object... values) { out(Log.DEBUG, tag, join(values), null); }
    public static void debug(String tag, String msg, Throwable t) { out(Log.DEBUG, tag, msg, t); }
    public static void logDebug(String msg) { out(Log.DEBUG, null, msg, null); }
    public static void logDebug(String tag, String msg) { out(Log.DEBUG, tag, msg, null); }

    // ---- info
    public static void i(String tag, String msg) { out(Log.INFO, tag, msg, null); }
    public static void info(String msg) { out(Log.INFO, null, msg, null); }
    public static void info(String tag, String msg) { out(Log.INFO, tag, msg, null); }
    public static void info(String tag, Object... values) { out(Log.INFO, tag, join(values), null); }
    public static void logInfo(String msg) { out(Log.INFO, null, msg, null); }
    public static void logInfo(String tag, String msg) { out(Log.INFO, tag, msg, null); }

    // ---- verbose style "log"
    public static void log(String msg) { out(Log.VERBOSE, null, msg, null); }
    public static void log(String tag, String msg) { out(Log.VERBOSE, tag, msg, null); }
    public static void log(String tag, Object... values) { out(Log.VERBOSE, tag, join(values), null); }
    public static void log(String tag, Throwable t) { out(Log.VERBOSE, tag, null, t); }
    public static void log(String tag, String msg, Throwable t) { out(Log.VERBOSE, tag, msg, t); }
    public static void logMessage(String msg) { out(Log.VERBOSE, null, msg, null); }
    public static void logTagged(String tag, String msg) { out(Log.VERBOSE, tag, msg, null); }
    public static void logTagged(String tag, Object... values) { out(Log.VERBOSE, tag, join(values), null); }
    public static void logValues(String tag, Throwable t) { out(Log.VERBOSE, tag, null, t); }
    public static void print(String msg) { out(Log.VERBOSE, null, msg, null); }
    public static void print(String tag, String msg) { out(Log.VERBOSE, tag, msg, null); }
    public static void printTagged(String tag, String msg) { out(Log.VERBOSE, tag, msg, null); }
    public static void printWithTag(String tag, String msg) { out(Log.VERBOSE, tag, msg, null); }
    public static void printObjects(String tag, Object... values) { out(Log.VERBOSE, tag, join(values), null); }
    public static void printObjects(String tag, Throwable t) { out(Log.VERBOSE, tag, null, t); }

    // ---- warn
    public static void w(String tag, String msg) { out(Log.WARN, tag, msg, null); }
    public static void w(String tag, String msg, Throwable t) { out(Log.WARN, tag, msg, t); }
    public static void warn(String msg) { out(Log.WARN, null, msg, null); }
    public static void warn(String tag, String msg) { out(Log.WARN, tag, msg, null); }
    public static void warn(String tag, Object... values) { out(Log.WARN, tag, join(values), null); }
    public static void warn(String tag, Throwable t) { out(Log.WARN, tag, null, t); }

    // ---- error
    public static void e(String msg) { out(Log.ERROR, null, msg, null); }
    public static void e(String tag, String msg) { out(Log.ERROR, tag, msg, null); }
    public static void e(String tag, String msg, Throwable t) { out(Log.ERROR, tag, msg, t); }
    public static void error(String msg) { out(Log.ERROR, null, msg, null); }
    public static void error(String tag, String msg) { out(Log.ERROR, tag, msg, null); }
    public static void error(String tag, Throwable t) { out(Log.ERROR, tag, null, t); }
    public static void error(String tag, Object... values) { out(Log.ERROR, tag, join(values), null); }
    public static void error(String tag, String msg, Throwable t) { out(Log.ERROR, tag, msg, t); }
    public static void error(String tag, String msg, boolean withStack) {
        out(Log.ERROR, tag, msg, withStack ? new Throwable() : null);
    }
    public static void errorWithThrowable(String tag, String msg, Throwable t) { out(Log.ERROR, tag, msg, t); }
    public static void logError(String msg) { out(Log.ERROR, null, msg, null); }
    public static void logError(String tag, String msg) { out(Log.ERROR, tag, msg, null); }
    public static void logError(String tag, String msg, Throwable t) { out(Log.ERROR, tag, msg, t); }
    public static void logThrowable(String tag, Throwable t) { out(Log.ERROR, tag, null, t); }
}
