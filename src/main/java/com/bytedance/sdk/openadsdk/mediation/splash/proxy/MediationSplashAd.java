package com.bytedance.sdk.openadsdk.mediation.splash.proxy;

import com.bykv.vk.openvk.api.proto.Bridge;

/**
 * A splash ad a mediation adapter loaded, reached through the adapter's bridge.
 */
public class MediationSplashAd {
    private final Bridge bridge;

    public MediationSplashAd(Bridge bridge) {
        this.bridge = bridge;
    }
}
