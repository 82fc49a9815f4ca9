package com.qq.e.comm.plugin.fs.launch;

import com.qq.e.comm.plugin.fs.behavior.AdBehavior;

/**
 * How long a full-screen video is shown before the ad counts as watched.
 */
public class DisplayTimeCalculator {

    /**
     * The video's length (ms), capped at the behavior's timeout (a reward video has none).
     */
    public static long getDisplayTime(long videoMillis, AdBehavior behavior) {
        return Math.min(videoMillis, behavior.getTimeoutMillis());
    }
}
