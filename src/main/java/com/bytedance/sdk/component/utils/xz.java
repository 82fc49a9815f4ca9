package com.bytedance.sdk.component.utils;

/**
 * Short-named log front (f = debug, z = info, it = warn, ln = verbose, u = error).
 */
public class xz {

    public static void f(String tag, String msg) { Logger2.debug(tag, msg); }
    public static void z(String msg) { Logger2.info(msg); }
    public static void z(String tag, String msg) { Logger2.info(tag, msg); }
    public static void z(String tag, String msg, Throwable t) { Logger2.log(tag, msg, t); }
    public static void it(String tag, String msg) { Logger2.warn(tag, msg); }
    public static void ln(String tag, String msg) { Logger2.log(tag, msg); }
    public static void u(String tag, String msg, Throwable t) { Logger2.error(tag, msg, t); }
}
