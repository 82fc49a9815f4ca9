package com.qq.ads.comm.plugin.util;

/** Debug logging of the download code: the same output as Logger2's debug calls. */
public class DebugLogger {
    public static void debugArgs(String msg, Object... args) {
        Logger2.debugArgs(msg, args);
    }

    public static void debugMessage(String msg, String detailedMsg) {
        Logger2.debugMessage(msg, detailedMsg);
    }
}
