package com.qq.ads.comm.plugin.util;

/**
 * Error lines of the plugin's log.
 */
public class ErrorLogUtil {

    public static void logError(String message) {
        Logger2.warn("ErrorLogUtil", message);
    }
}
