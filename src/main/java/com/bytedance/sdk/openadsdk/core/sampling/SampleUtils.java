package com.bytedance.sdk.openadsdk.core.sampling;

import java.util.Random;

/**
 * Decides whether one event is kept under a sampling rate between 0 and 1: a rate of 1 or more
 * always keeps, 0 or less keeps only when keepAtZero is set.
 */
public class SampleUtils {
    private static final Random RANDOM = new Random();

    public static boolean shouldSample(float rate, boolean keepAtZero) {
        if (rate >= 1f) {
            return true;
        }
        if (rate <= 0f) {
            return keepAtZero;
        }
        return RANDOM.nextFloat() < rate;
    }
}
