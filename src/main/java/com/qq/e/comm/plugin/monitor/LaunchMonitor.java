package com.qq.e.comm.plugin.monitor;

import android.os.SystemClock;

/**
 * Marks the stages of an ad screen's launch with their time; a mark counts once committed.
 */
public class LaunchMonitor {
    private static final LaunchMonitor INSTANCE = new LaunchMonitor();

    private int pendingStage = -1;
    private long pendingTime;
    private volatile int lastStage = -1;
    private volatile long lastTime;

    public static LaunchMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized LaunchMonitor mark(int stage) {
        pendingStage = stage;
        pendingTime = SystemClock.elapsedRealtime();
        return this;
    }

    public synchronized void commit() {
        if (pendingStage >= 0) {
            lastStage = pendingStage;
            lastTime = pendingTime;
            pendingStage = -1;
        }
    }

    /** The last committed stage, -1 before any. */
    public int getLastStage() {
        return lastStage;
    }

    public long getLastTime() {
        return lastTime;
    }
}
