package com.qq.ads.comm.plugin.util;

/**
 * The plugin's log front under the name the network and ad code use: Logger2's methods plus the
 * short forms d and w.
 */
public class Logger extends Logger2 {

    public static void d(String msg) {
        debug(msg);
    }

    public static void w(String msg) {
        warn(null, msg);
    }
}
