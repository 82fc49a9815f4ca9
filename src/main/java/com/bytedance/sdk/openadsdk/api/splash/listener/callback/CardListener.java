package com.bytedance.sdk.openadsdk.api.splash.listener.callback;

/**
 * The host's listener of the card a splash ad leaves on screen after it closes (SplashLoaderHelper
 * tells it): the card became ready to show, and the card was closed.
 */
public interface CardListener {
    void onCardReady();

    void onCardClose();
}
