package com.bytedance.sdk.openadsdk.callback.adapter.load.reward;

import com.bytedance.sdk.openadsdk.api.model.ad.LoadedAd;

/**
 * The host's listener of one reward video load: the error, the loaded ad, and the ad's material
 * being ready (onCached / onAdCached). The bridge is the host-side object the listener answers to
 * (null when the SDK's own code listens).
 */
public abstract class RewardLoadListener {
    protected final Object bridge;

    public RewardLoadListener(Object bridge) {
        this.bridge = bridge;
    }

    public abstract void onError(int code, String msg);

    public abstract void onAdLoaded(LoadedAd ad);

    public void onCached() {
    }

    public void onAdCached(LoadedAd ad) {
    }
}
