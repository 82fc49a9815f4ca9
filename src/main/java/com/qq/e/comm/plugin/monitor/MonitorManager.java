package com.qq.e.comm.plugin.monitor;

import android.content.Context;

/**
 * Starts the SDK's monitors once, in init.
 */
public class MonitorManager {
    private static final MonitorManager INSTANCE = new MonitorManager();

    private volatile boolean initialized;

    public static MonitorManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context appContext) {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
