package com.bytedance.sdk.openadsdk.proxy;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

/**
 * Holds a bridge handed over by the live plugin and passes every call through to it
 * (BaseLiveHandler.setBridge).
 */
public class BridgeWrapper implements Bridge {
    private final Bridge bridge;

    public BridgeWrapper(Bridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public ValueSet values() {
        return bridge.values();
    }

    @Override
    public <T> T call(int methodId, ValueSet params, Class<T> returnType) {
        return bridge.call(methodId, params, returnType);
    }
}
