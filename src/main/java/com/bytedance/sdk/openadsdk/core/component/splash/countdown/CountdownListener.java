package com.bytedance.sdk.openadsdk.core.component.splash.countdown;

/** Told when a splash countdown starts, runs out, and is stopped before it ran out. */
public interface CountdownListener {
    void onStart();

    void onFinish();

    void onStop();
}
