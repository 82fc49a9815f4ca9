package com.bytedance.sdk.openadsdk.core.component.reward.loader;

/**
 * The caller's listener for one reward/full-screen load: told when the load could give no ad, with
 * the source type and request id it was started with.
 */
public interface BatteryMonitor {
    void onFail(int sourceType, String requestId);
}
