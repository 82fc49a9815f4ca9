package com.bytedance.sdk.component.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * One shared background handler thread for the SDK's delayed work, plus the main-thread handler.
 */
public class HandlerUtils {

    private static volatile Handler handler;
    private static volatile Handler mainHandler;

    public static Handler getHandler() {
        if (handler == null) {
            synchronized (HandlerUtils.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread("tt_pangle_thread_handler");
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
        return handler;
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (HandlerUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }
}
