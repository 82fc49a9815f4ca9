package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the main thread's handler the SDK posts its callbacks to.
 */
public class HandlerManager {
    private static final HandlerManager INSTANCE = new HandlerManager();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static HandlerManager getInstance() {
        return INSTANCE;
    }

    public Handler getHandler() {
        return handler;
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
}
