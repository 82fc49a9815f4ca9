package com.qq.e.comm.plugin.crash;

import android.os.Handler;
import android.os.Looper;

/**
 * The one Handler on the main looper.
 */
public final class MainHandler {

    private static volatile Handler handler;

    private MainHandler() {
    }

    public static Handler get() {
        if (handler == null) {
            synchronized (MainHandler.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }

    public static Handler getHandler() {
        return get();
    }
}
