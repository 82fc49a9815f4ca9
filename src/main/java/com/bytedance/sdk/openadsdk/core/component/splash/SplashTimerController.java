package com.bytedance.sdk.openadsdk.core.component.splash;

import com.bytedance.sdk.openadsdk.api.splash.listener.callback.ClickEyeListener;
import com.bytedance.sdk.openadsdk.core.component.splash.view.SplashAdView2;

/**
 * The click-eye mode of a closing splash ad: it takes part only while the host listens for the
 * click eye and it was not disabled; it tells the host's listener when the view is ready and when
 * it was closed (on release).
 */
public class SplashTimerController {
    private ClickEyeListener listener;
    private SplashAdView2 ad;
    private boolean disabled;

    public void setListener(ClickEyeListener listener) {
        this.listener = listener;
    }

    public boolean isBlocked() {
        return disabled || listener == null;
    }

    public void attach(SplashAdView2 ad) {
        this.ad = ad;
    }

    void onClickEyeShown() {
        if (listener != null && ad != null) {
            listener.onClickEyeReady();
        }
    }

    public void disable() {
        disabled = true;
    }

    public void release() {
        if (listener != null && ad != null) {
            listener.onClickEyeClose();
        }
        listener = null;
        ad = null;
    }
}
