package com.qq.ads.comm.plugin.util;

/**
 * Log of request results, through Logger2.
 */
public class TraceLogger {
    public static void logException(String tag, Exception e, Object[] args) {
        Logger2.error(tag, e);
    }

    public static void logMessage(String tag, String format, Object[] args) {
        Logger2.debugFormat(tag, format, args);
    }
}
