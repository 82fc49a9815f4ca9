package com.qq.e.comm.plugin.rewardvideo;

import com.qq.e.comm.plugin.adinfo.RewardVideoAd;

/**
 * The reward video ad being shown, as its play reports name it. The one showing is in instance.
 */
public class RewardVideoAdapter {
    public static volatile RewardVideoAdapter instance;

    private final RewardVideoAd ad;

    public RewardVideoAdapter(RewardVideoAd ad) {
        this.ad = ad;
    }

    public RewardVideoAd getAd() {
        return ad;
    }

    /** Makes this the adapter of the ad now showing. */
    public void onShow() {
        instance = this;
    }
}
