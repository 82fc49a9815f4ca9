package com.bytedance.sdk.openadsdk.core.component.reward.loader;

import com.bytedance.sdk.openadsdk.callback.adapter.load.reward.RewardLoadListener;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardAdRequest;

/**
 * Hands one reward load's outcome to the host's load listener: a failure as onError, the loaded
 * ad as onAdLoaded, its ready material as onCached / onAdCached.
 */
public class LoadListenerWrapper implements BatteryMonitor {
    private final RewardLoadListener listener;

    public LoadListenerWrapper(RewardLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFail(int sourceType, String requestId) {
        if (listener != null) {
            listener.onError(sourceType, requestId);
        }
    }

    @Override
    public void onShow(RewardAdRequest ad) {
        if (listener != null) {
            listener.onAdLoaded(ad);
        }
    }

    @Override
    public void onDone(RewardAdRequest ad) {
        if (listener != null) {
            listener.onCached();
            listener.onAdCached(ad);
        }
    }
}
