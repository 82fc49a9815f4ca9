package com.bytedance.crash.anr.scheduler;

/**
 * How many ANR checks may run at once; set once by the checker at start.
 */
public class SchedulerConfig {

    private static volatile long maxConcurrent = 1;

    public static void init(long max) {
        if (max > 0) {
            maxConcurrent = max;
        }
    }

    public static long getMaxConcurrent() {
        return maxConcurrent;
    }
}
