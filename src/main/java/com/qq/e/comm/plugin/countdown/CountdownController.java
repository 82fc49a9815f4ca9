package com.qq.e.comm.plugin.countdown;

import com.qq.e.comm.plugin.adinfo.AdInfo2;

/**
 * What the countdown view asks of its presenter: start on an ad, pause or resume, time out, and
 * send the result.
 */
interface CountdownController {
    void onAdLoaded(AdInfo2 ad);

    void setPaused(boolean paused);

    void onTimeout();

    void sendResult();
}
