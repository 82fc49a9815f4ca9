package com.bytedance.sdk.component.thread.handler;

import android.os.HandlerThread;

import com.bytedance.sdk.component.utils.CallbackHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out handlers on named background threads, one thread per name.
 */
public class HandlerManager {

    private static final HandlerManager INSTANCE = new HandlerManager();

    private final Map<String, HandlerThread> threads = new HashMap<>();

    public static HandlerManager getInstance() {
        return INSTANCE;
    }

    public synchronized CallbackHandler obtainHandler(CallbackHandler.MessageCallback callback, String name) {
        HandlerThread thread = threads.get(name);
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread(name);
            thread.start();
            threads.put(name, thread);
        }
        return new CallbackHandler(thread.getLooper(), callback);
    }
}
