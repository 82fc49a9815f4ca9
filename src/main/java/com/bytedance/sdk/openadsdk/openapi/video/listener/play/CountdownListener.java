package com.bytedance.sdk.openadsdk.openapi.video.listener.play;

/** The host's listener for a native video ad's countdown: the whole seconds left, 0 last. */
public interface CountdownListener {
    void onCountdown(int seconds);
}
