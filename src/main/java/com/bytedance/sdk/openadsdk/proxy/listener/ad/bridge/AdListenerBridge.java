package com.bytedance.sdk.openadsdk.proxy.listener.ad.bridge;

import com.bykv.api.bridge.value.builder.BridgeParams;
import com.bykv.vk.openvk.api.proto.Bridge;

/**
 * Forwards a load listener's callbacks to the host's listener Bridge: each callback is one call
 * with its method id, its arguments under keys 0, 1 ... A missing delegate drops the callback.
 */
public abstract class AdListenerBridge {
    public static final int ON_ERROR = 0;
    public static final int ON_LOADED = 1;
    public static final int ON_CACHED = 2;
    public static final int ON_READY = 3;

    private final Bridge delegate;

    protected AdListenerBridge(Bridge delegate) {
        this.delegate = delegate;
    }

    protected void send(int methodId, Object... args) {
        send(delegate, methodId, args);
    }

    /** One call to the host's Bridge: the method id, the arguments under keys 0, 1 ... */
    public static void send(Bridge delegate, int methodId, Object... args) {
        if (delegate == null) {
            return;
        }
        BridgeParams params = BridgeParams.create(args.length);
        for (int i = 0; i < args.length; i++) {
            params.add(i, args[i]);
        }
        delegate.call(methodId, params.build(), Void.class);
    }

    public void onError(int code, String message) {
        send(ON_ERROR, code, message);
    }
}
