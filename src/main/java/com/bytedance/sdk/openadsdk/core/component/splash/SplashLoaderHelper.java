package com.bytedance.sdk.openadsdk.core.component.splash;

import com.bytedance.sdk.openadsdk.api.splash.listener.callback.CardListener;
import com.bytedance.sdk.openadsdk.core.component.splash.view.SplashAdView2;
import com.bytedance.sdk.openadsdk.core.config2.CardInfo;

/**
 * The card mode of a closing splash ad: it takes part unless disabled; it tells the host's
 * listener when the card (with its data) is ready and when it was closed (on release).
 */
public class SplashLoaderHelper {
    private CardListener listener;
    private SplashAdView2 ad;
    private boolean disabled;

    public void setListener(CardListener listener) {
        this.listener = listener;
    }

    public void attach(SplashAdView2 ad) {
        if (!disabled) {
            this.ad = ad;
        }
    }

    void onCardShown(CardInfo cardInfo) {
        if (listener != null && ad != null && cardInfo != null) {
            listener.onCardReady();
        }
    }

    public void disable() {
        disabled = true;
        ad = null;
    }

    public void release() {
        if (listener != null && ad != null) {
            listener.onCardClose();
        }
        listener = null;
        ad = null;
    }
}
