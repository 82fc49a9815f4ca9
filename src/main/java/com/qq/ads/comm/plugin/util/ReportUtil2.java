package com.qq.ads.comm.plugin.util;

/**
 * Logging of ad-request results, through Logger2.
 */
public class ReportUtil2 {
    public static void logValue(String tag, String name, String value) {
        Logger2.debugMessage(tag, name + value);
    }

    public static void logCode(String tag, String name, int code) {
        Logger2.debugMessage(tag, name + code);
    }

    public static void logError(String message, Exception e, Object[] args) {
        Logger2.error(message, e);
    }

    public static void logDebug(String tag, String message) {
        Logger2.debugMessage(tag, message);
    }

    public static void logWarn(String tag, String format, Object[] args) {
        Logger2.warnFormat(tag, format, args);
    }
}
