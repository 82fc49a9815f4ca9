package com.bytedance.sdk.component.utils;

/**
 * Tag + message log front, routed to Logger2.
 */
public class Logger {

    public static void debug(String tag, String msg) { Logger2.debug(tag, msg); }
    public static void info(String tag, String msg) { Logger2.info(tag, msg); }
    public static void log(String tag, String msg) { Logger2.log(tag, msg); }
    public static void print(String tag, String msg) { Logger2.print(tag, msg); }
    public static void error(String tag, String msg, Throwable t) { Logger2.error(tag, msg, t); }
    public static void logError(String tag, String msg, Throwable t) { Logger2.error(tag, msg, t); }
    public static void logException(String tag, String msg, Throwable t) { Logger2.error(tag, msg, t); }
}
