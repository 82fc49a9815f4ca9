package com.bytedance.sdk.openadsdk.api.splash.listener.callback;

/**
 * The host's listener of the small "click eye" view a splash ad shrinks into after it closes
 * (SplashTimerController tells it): the view is ready to show, and it was closed.
 */
public interface ClickEyeListener {
    void onClickEyeReady();

    void onClickEyeClose();
}
