package com.qq.e.comm.plugin.net.preload;

/**
 * Preloads ad resources once started by init.
 */
public class PreloadManager {
    private static final PreloadManager INSTANCE = new PreloadManager();

    private volatile boolean started;

    public static PreloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
