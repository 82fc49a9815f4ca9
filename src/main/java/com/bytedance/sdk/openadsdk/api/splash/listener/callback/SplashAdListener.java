package com.bytedance.sdk.openadsdk.api.splash.listener.callback;

import com.bytedance.sdk.openadsdk.bridge.ad.base.BaseSplashAd;

/**
 * The host's listener of a shown splash ad: shown, clicked, closed (1: skip, 2: countdown end) and
 * finished (4: its video completed).
 */
public interface SplashAdListener {
    void onAdShow(BaseSplashAd ad);

    void onAdClicked(BaseSplashAd ad);

    void onAdClose(BaseSplashAd ad, int closeType);

    void onAdFinished(BaseSplashAd ad, int finishType);
}
