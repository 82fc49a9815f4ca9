package com.qq.e.comm.plugin.util.throttle;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.video.ADEventType;
import com.qq.e.comm.plugin.video.AdResult;

/**
 * Follows an ad video's playback to decide how much of it to preload, and reports the outcome.
 */
public interface Preloader {
    AdInfo2 getAdData();

    void onPlayProgress(int validPlayTime, int playDuration, int playPos);

    void onPlayStateChanged(int validPlayTime, ADEventType stateEvent);

    void onClose(AdResult adResult);

    /** The part of the video to preload now (0..1). */
    double computeRatio();

    void reportResultCode();

    String getStatusText();

    boolean isActive();

    void reportFinal();

    void reportExposure();
}
