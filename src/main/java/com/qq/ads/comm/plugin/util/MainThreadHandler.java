package com.qq.ads.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread.
 */
public class MainThreadHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static boolean postDelayed(Runnable task, long delayMillis) {
        return HANDLER.postDelayed(task, delayMillis);
    }

    /** A null token removes every pending task. */
    public static void removeCallbacksAndMessages(Object token) {
        HANDLER.removeCallbacksAndMessages(token);
    }
}
