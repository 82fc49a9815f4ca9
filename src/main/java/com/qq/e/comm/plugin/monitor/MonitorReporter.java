package com.qq.e.comm.plugin.monitor;

import com.qq.ads.comm.plugin.util.Logger2;

/**
 * Keeps the stage the SDK's work has reached (set, then reported) for the monitors.
 */
public class MonitorReporter {
    private static final MonitorReporter INSTANCE = new MonitorReporter();

    private volatile int stage;
    private volatile int reportedStage = -1;

    public static MonitorReporter getInstance() {
        return INSTANCE;
    }

    public MonitorReporter setStage(int stage) {
        this.stage = stage;
        return this;
    }

    /** Records the current stage as reported. */
    public void report() {
        reportedStage = stage;
        Logger2.debugMessage("MonitorReporter", "stage " + stage);
    }

    /** The last reported stage, -1 before any. */
    public int getReportedStage() {
        return reportedStage;
    }
}
