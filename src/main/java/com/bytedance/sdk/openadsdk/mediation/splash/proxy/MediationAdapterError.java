package com.bytedance.sdk.openadsdk.mediation.splash.proxy;

import com.bykv.vk.openvk.api.proto.Bridge;

/**
 * The error a mediation adapter reported, reached through the adapter's bridge.
 */
public class MediationAdapterError {
    private final Bridge bridge;

    public MediationAdapterError(Bridge bridge) {
        this.bridge = bridge;
    }
}
