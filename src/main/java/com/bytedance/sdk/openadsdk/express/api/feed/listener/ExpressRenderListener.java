package com.bytedance.sdk.openadsdk.express.api.feed.listener;

import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.proxy.listener.ad.bridge.AdListenerBridge;

/**
 * The listener of a template (express) ad: click, show and the render's outcome, sent to the
 * host's Bridge as one call each (method id, arguments under keys 0, 1 ...). A missing delegate
 * drops the callback.
 */
public abstract class ExpressRenderListener {
    public static final int ON_AD_CLICKED = 0;
    public static final int ON_AD_SHOW = 1;
    public static final int ON_RENDER_FAIL = 2;
    public static final int ON_RENDER_SUCCESS = 3;

    private final Bridge delegate;

    protected ExpressRenderListener(Bridge delegate) {
        this.delegate = delegate;
    }

    private void send(int methodId, Object... args) {
        AdListenerBridge.send(delegate, methodId, args);
    }

    public void onAdClicked(View view, int type) {
        send(ON_AD_CLICKED, view, type);
    }

    public void onAdShow(View view, int type) {
        send(ON_AD_SHOW, view, type);
    }

    public void onRenderFail(View view, String msg, int code) {
        send(ON_RENDER_FAIL, view, msg, code);
    }

    public void onRenderSuccess(View view, float width, float height) {
        send(ON_RENDER_SUCCESS, view, width, height);
    }
}
