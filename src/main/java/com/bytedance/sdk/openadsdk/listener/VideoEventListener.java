package com.bytedance.sdk.openadsdk.listener;

/**
 * Told when the ad page asks the ad's own video to act (the end card asks it to play on).
 */
public interface VideoEventListener {
    void onEvent();
}
