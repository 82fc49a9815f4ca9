package com.qq.e.comm.plugin.fs.exposure;

import com.qq.e.comm.plugin.video.ADEventType;

/**
 * Watches an ad video's progress through ExposureMonitor.
 */
public interface Trackable {
    /**
     * Called every poll while active; returning false stops the calls for good.
     */
    boolean onProgress(ADEventType state, int duration, int position);
}
