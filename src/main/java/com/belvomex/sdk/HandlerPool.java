package com.belvomex.sdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The main-thread handler and one worker thread's handler, made on first use.
 */
public final class HandlerPool {
    private static volatile HandlerPool instance;

    private Handler primaryHandler;
    private Handler secondaryHandler;

    private HandlerPool() {
    }

    public static HandlerPool getInstance() {
        if (instance == null) {
            synchronized (HandlerPool.class) {
                if (instance == null) {
                    instance = new HandlerPool();
                }
            }
        }
        return instance;
    }

    public synchronized Handler getPrimaryHandler() {
        if (primaryHandler == null) {
            primaryHandler = new Handler(Looper.getMainLooper());
        }
        return primaryHandler;
    }

    public synchronized Handler getSecondaryHandler() {
        if (secondaryHandler == null) {
            HandlerThread thread = new HandlerThread(HandlerPool.class.getSimpleName());
            thread.start();
            secondaryHandler = new Handler(thread.getLooper());
        }
        return secondaryHandler;
    }
}
