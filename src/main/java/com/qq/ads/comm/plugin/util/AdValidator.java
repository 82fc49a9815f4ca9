package com.qq.ads.comm.plugin.util;

/**
 * Main-thread posting under the name the activity tracker uses.
 */
public class AdValidator extends HandlerUtil {

    public static void runOnUiThread(Runnable task) {
        runOnMainThread(task);
    }
}
