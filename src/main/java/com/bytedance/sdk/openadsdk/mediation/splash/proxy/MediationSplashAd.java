package com.bytedance.sdk.openadsdk.mediation.splash.proxy;

import android.view.ViewGroup;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.api.splash.listener.callback.SplashAdListener;
import com.bytedance.sdk.openadsdk.bridge.ad.base.BaseSplashAd;

/**
 * A splash ad a mediation adapter loaded, reached through the adapter's bridge. When the bridge is
 * the SDK's own splash ad, the host shows it and listens to it through this proxy.
 */
public class MediationSplashAd {
    private final Bridge bridge;

    public MediationSplashAd(Bridge bridge) {
        this.bridge = bridge;
    }

    /** Shows the ad's view in the host's container (the SDK's own splash ad only). */
    public void showSplashView(ViewGroup container) {
        if (bridge instanceof BaseSplashAd) {
            ((BaseSplashAd) bridge).showInContainer(container);
        }
    }

    public void setSplashAdListener(SplashAdListener listener) {
        if (bridge instanceof BaseSplashAd) {
            ((BaseSplashAd) bridge).setSplashAdListener(listener);
        }
    }
}
