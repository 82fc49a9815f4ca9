package com.bytedance.sdk.openadsdk.adapter.api.feed.callback;

import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.proxy.listener.ad.bridge.AdListenerBridge;
import com.bytedance.sdk.openadsdk.model.api.ad.RewardAdPolicy;

/**
 * The host's click / show listener of a native ad behind a Bridge: each callback is one call with
 * its method id and its arguments under keys 0, 1. A missing delegate drops the callback.
 */
public abstract class AdInteractionListener {
    public static final int ON_AD_CLICKED = 0;
    public static final int ON_AD_CREATIVE_CLICK = 1;
    public static final int ON_AD_SHOW = 2;

    private final Bridge delegate;

    protected AdInteractionListener(Bridge delegate) {
        this.delegate = delegate;
    }

    private void send(int methodId, Object... args) {
        AdListenerBridge.send(delegate, methodId, args);
    }

    public void onAdClicked(View view, RewardAdPolicy ad) {
        send(ON_AD_CLICKED, view, ad);
    }

    public void onAdCreativeClick(View view, RewardAdPolicy ad) {
        send(ON_AD_CREATIVE_CLICK, view, ad);
    }

    public void onAdShow(RewardAdPolicy ad) {
        send(ON_AD_SHOW, ad);
    }
}
