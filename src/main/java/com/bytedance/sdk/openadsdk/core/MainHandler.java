package com.bytedance.sdk.openadsdk.core;

import android.os.Handler;
import android.os.Looper;

/**
 * One handler on the main looper shared by the SDK for posting work to the UI thread.
 */
public class MainHandler {
    private static volatile Handler handler;

    public static Handler getHandler() {
        if (handler == null) {
            synchronized (MainHandler.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }
}
