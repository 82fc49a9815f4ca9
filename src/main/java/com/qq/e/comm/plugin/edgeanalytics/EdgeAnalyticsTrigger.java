package com.qq.e.comm.plugin.edgeanalytics;

/**
 * Triggers of the edge analytics: the last trigger point reached (1 = init done).
 */
public class EdgeAnalyticsTrigger {
    private static volatile int lastTrigger;

    public static void trigger(int point) {
        lastTrigger = point;
    }

    public static int getLastTrigger() {
        return lastTrigger;
    }
}
