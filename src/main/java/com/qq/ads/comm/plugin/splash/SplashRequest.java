package com.qq.ads.comm.plugin.splash;

import com.qq.ads.comm.plugin.util.CountTimer;

/**
 * One splash ad request: its placement and its times. delay is when the one-shot task runs
 * (only when below period); period is when the request times out.
 */
class SplashRequest {
    String posId;
    int delay;
    long period;
    /** Length (ms) of the splash countdown timer. */
    long requestKey;
    /** The countdown timer running for this request, set by SplashTaskScheduler. */
    CountTimer.IntervalTimer refreshTimer;

    String getPosId() {
        return posId;
    }

    long getRequestKey() {
        return requestKey;
    }
}
