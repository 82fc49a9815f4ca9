package com.bytedance.sdk.openadsdk.core.component.reward.loader;

import com.bytedance.sdk.openadsdk.core.component.reward.RewardAdRequest;

/**
 * The caller's listener for one reward/full-screen load: told when the load could give no ad, with
 * the source type and request id it was started with; told the ad when it is loaded (onShow) and
 * again when its material is ready (onDone).
 */
public interface BatteryMonitor {
    void onFail(int sourceType, String requestId);

    default void onShow(RewardAdRequest ad) {
    }

    default void onDone(RewardAdRequest ad) {
    }
}
