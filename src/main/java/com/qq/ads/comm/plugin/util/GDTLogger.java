package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.video.ADEventType;

/**
 * Debug log of the dynamic renderer, through Logger2.
 */
public class GDTLogger {
    public static void debug(String tag, String message, Exception e) {
        Logger2.error(tag, message, e);
    }

    public static void debug(String tag, String message, int value) {
        Logger2.debugMessage(tag, message + value);
    }

    public static void debug(String tag, String message, ADEventType event, int value) {
        Logger2.debugMessage(tag, message + event + " " + value);
    }
}
