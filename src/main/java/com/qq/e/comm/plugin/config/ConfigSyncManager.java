package com.qq.e.comm.plugin.config;

import android.content.Context;

/**
 * Keeps the remote config in sync while running; started in background init, stopped by the
 * daily tasks.
 */
public class ConfigSyncManager {
    private static final ConfigSyncManager INSTANCE = new ConfigSyncManager();

    private volatile boolean running;

    public static ConfigSyncManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Context appContext) {
        running = true;
    }

    public synchronized void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
