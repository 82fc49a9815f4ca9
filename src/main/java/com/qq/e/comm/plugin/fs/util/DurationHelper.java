package com.qq.e.comm.plugin.fs.util;

/**
 * How much of a video counts for a full-screen ad.
 */
public class DurationHelper {

    /**
     * The video's length (ms), capped at the configured seconds when those are positive.
     */
    public static long getEffectiveDuration(long videoMillis, int configuredSeconds) {
        if (configuredSeconds > 0) {
            return Math.min(videoMillis, configuredSeconds * 1000L);
        }
        return videoMillis;
    }
}
