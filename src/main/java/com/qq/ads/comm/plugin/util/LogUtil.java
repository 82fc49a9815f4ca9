package com.qq.ads.comm.plugin.util;

/**
 * The plugin's log front under the name some callers use; every method is Logger2's.
 */
public class LogUtil extends Logger2 {

    public static void error(String tag, String message) {
        warn(tag, message);
    }
}
