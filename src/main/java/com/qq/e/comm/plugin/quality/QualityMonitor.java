package com.qq.e.comm.plugin.quality;

/**
 * Watches the SDK's quality once started in background init.
 */
public class QualityMonitor {
    private static final QualityMonitor INSTANCE = new QualityMonitor();

    private volatile boolean started;

    public static QualityMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
