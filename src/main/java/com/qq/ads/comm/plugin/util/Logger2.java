/*
 * A logging facade in which each method either has an empty body or forwards to one that does, so
 * no call produces output. Callers still build their arguments, for example string concatenation
 * and toString, before the call. Overloads and short aliases map onto debugMessage, debugFormat,
 * debugArgs, debug or errorWithThrowable.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.http2.HttpRequest;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class Logger2 {
    static {
        new ReentrantReadWriteLock();
    }

    public static void debugWithOptions(final String msg, final LogOptions options) {
    }

    public static void debugFormat(final String tag, final String format, final Object... args) {
    }

    public static void debugArgs(final String msg, final Object... args) {
    }

    public static void debugMessage(final String msg, final String detailedMsg) {
    }

    public static void debug(final String msg) {
    }

    public static void info(String tag, String message) {
    }

    /**
     * Warnings go to the error sink with a null throwable, so warnings and errors share one path.
     */
    public static void warn(String tag, String message) {
        errorWithThrowable(tag, message, null);
    }

    public static void warnFormat(String tag, String format, Object... args) {
    }

    public static void error(String tag, Throwable t) {
    }

    public static void errorWithThrowable(final String tag, final String errorMessage, final Throwable t) {
    }

    public static void error(String tag, String message, Throwable t) {
        errorWithThrowable(tag, message, t);
    }

    /**
     * These aliases only re-route to the base methods above and add no formatting of their own.
     */
    public static void print(String msg) {
        debug(msg);
    }

    public static void debug(String tag, String message) {
        debugMessage(tag, message);
    }

    public static void debug(String tag, String format, Object... args) {
        debugFormat(tag, format, args);
    }

    public static void debug(String msg, Object[] args) {
        debugArgs(msg, args);
    }

    public static void log(String tag, String message) {
        debugMessage(tag, message);
    }

    public static void d(String tag, String format, Object... args) {
        debugFormat(tag, format, args);
    }

    public static void w(String tag, String message) {
        warn(tag, message);
    }

    public static void debugWithTag(String tag, String format, Object[] args) {
        debugFormat(tag, format, args);
    }

    /**
     * Ignores httpRequest and returns one fixed string.
     */
    public static String describeSource(final HttpRequest httpRequest) {
        return decrypt_string.decrypt(new int[]{46460});
    }

    /**
     * Has no members; it is accepted only by debugWithOptions.
     */
    public static class LogOptions {

    }
}
