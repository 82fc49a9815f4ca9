package com.qq.e.comm.plugin.record;

/**
 * Keeps the delay (ms) the last splash load was scheduled with.
 */
public class LoadTimeRecorder {
    private static final LoadTimeRecorder INSTANCE = new LoadTimeRecorder();
    private volatile int lastLoadTime;

    public static LoadTimeRecorder getInstance() {
        return INSTANCE;
    }

    public void setLastLoadTime(int millis) {
        this.lastLoadTime = millis;
    }

    public int getLastLoadTime() {
        return lastLoadTime;
    }
}
