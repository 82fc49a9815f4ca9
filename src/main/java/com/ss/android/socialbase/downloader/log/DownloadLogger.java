/*
 * Static logging facade. A message goes to Android's Log when the shared level permits its
 * priority, and any message that passes the null checks is also passed to an optional LogSink
 * whatever the level. Each tag passes through buildTag, which prefixes a given tag or uses a
 * default one when it is empty. The many named wrappers, such as log, debug, warn and
 * logThrowable, each delegate to one of v, d, i, w or e.
 */
package com.ss.android.socialbase.downloader.log;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;

public class DownloadLogger {

    /**
     * Every method is an empty default, so a subclass overrides only the priorities it wants to
     * receive.
     */
    public static abstract class LogSink {
        public void i(String tag, String msg) {}
        public void w(String tag, String msg) {}
        public void d(String tag, String msg) {}
        public void e(String tag, String msg) {}
        public void v(String tag, String msg) {}
        public void e(String tag, String msg, Throwable throwable) {}
    }

    private static LogSink sink;
    /**
     * Uses Android priority constants, where lower means more verbose. A message reaches Log only
     * when level is at most its priority, so the INFO default suppresses v and d output there.
     */
    private static int level = Log.INFO;

    public static void setLevel(int level) {
        DownloadLogger.level = level;
    }

    public static boolean isDebugEnabled() {
        // True only when level is DEBUG or VERBOSE.
        return level <= Log.DEBUG;
    }

    public static void v(String tag, String msg) {
        if (msg == null) return;
        if (level <= Log.VERBOSE)
            Log.v(buildTag(tag), msg);
        // The static field is copied to a local once, so the null check and the call use the same
        // reference.
        LogSink s = sink;
        if (s != null)
            s.v(buildTag(tag), msg);
    }

    public static void d(String msg) {
        // Passes a fixed tag that buildTag still transforms, because d always calls buildTag.
        d(decrypt_string.decrypt(new int[]{26774, 210, 249, 225, 248, 250, 249, 247, 242, 243, 228, 218, 249, 241, 241,
                243, 228}), msg);
    }

    public static String buildTag(String tag) {
        // TextUtils.isEmpty is true for both null and "", so both get the default tag.
        if (!TextUtils.isEmpty(tag)) {
            tag = decrypt_string.decrypt(new int[]{58775, 211, 248, 224, 249, 251, 248, 246, 243, 242, 229, 186}) + tag;
        } else {
            tag = decrypt_string.decrypt(new int[]{22873, 29, 54, 46, 55, 53, 54, 56, 61, 60, 43, 21, 54, 62, 62, 60, 43});
        }
        return tag;
    }

    public static void d(String tag, String msg) {
        if (msg == null) return;
        if (level <= Log.DEBUG)
            Log.d(buildTag(tag), msg);
        LogSink s = sink;
        if (s != null)
            s.d(buildTag(tag), msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        // Logs when either the message or the throwable is present. The sink gets the two joined
        // as one string, so a missing part appears as "null".
        if (msg == null && tr == null) return;
        if (level <= Log.DEBUG)
            Log.d(buildTag(tag), msg, tr);
        LogSink s = sink;
        if (s != null)
            s.d(buildTag(tag), msg + tr);
    }

    public static void i(String tag, String msg) {
        if (msg == null) return;
        if (level <= Log.INFO)
            Log.i(buildTag(tag), msg);
        LogSink s = sink;
        if (s != null)
            s.i(buildTag(tag), msg);
    }

    public static void w(String msg) {
        w(decrypt_string.decrypt(new int[]{29305, 61, 22, 14, 23, 21, 22, 24, 29, 28, 11, 53, 22, 30, 30, 28, 11}), msg);
    }

    public static void w(String tag, String msg) {
        if (msg == null) return;
        if (level <= Log.WARN)
            Log.w(buildTag(tag), msg);
        LogSink s = sink;
        if (s != null)
            s.w(buildTag(tag), msg);
    }

    public static void e(String tag, String msg) {
        if (msg == null) return;
        if (level <= Log.ERROR)
            Log.e(buildTag(tag), msg);
        LogSink s = sink;
        if (s != null)
            s.e(buildTag(tag), msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (msg == null && tr == null) return;
        if (level <= Log.ERROR)
            Log.e(buildTag(tag), msg, tr);
        LogSink s = sink;
        // Unlike the debug variant, the sink receives the throwable as a separate argument.
        if (s != null)
            s.e(buildTag(tag), msg, tr);
    }

    /**
     * Same effect as setLevel.
     */
    public static void setLogLevel(int level) {
        setLevel(level);
    }

    public static boolean isDebug() {
        return isDebugEnabled();
    }

    public static boolean isLogEnabled() {
        // True at INFO or any more verbose level.
        return level <= Log.INFO;
    }

    /**
     * Routes through d(String), so the default tag is used and output needs DEBUG level to reach
     * Log.
     */
    public static void log(String msg) {
        d(msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg, Throwable tr) {
        d(tag, msg, tr);
    }

    public static void verbose(String tag, String msg) {
        v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void logMessage(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        w(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }

    /**
     * Logs at error priority with the throwable, despite the generic name.
     */
    public static void logThrowable(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }
}
