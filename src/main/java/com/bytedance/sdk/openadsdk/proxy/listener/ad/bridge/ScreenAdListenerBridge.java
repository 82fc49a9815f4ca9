package com.bytedance.sdk.openadsdk.proxy.listener.ad.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.model.api.ad.ScreenAdModel;

/**
 * The host's full-screen video load listener behind a Bridge: loaded, cached and ready go to it with the ad.
 */
public class ScreenAdListenerBridge extends AdListenerBridge {
    public ScreenAdListenerBridge(Bridge delegate) {
        super(delegate);
    }

    public void onAdLoaded(ScreenAdModel ad) {
        send(ON_LOADED, ad);
    }

    public void onAdCached() {
        send(ON_CACHED);
    }

    public void onAdReady(ScreenAdModel ad) {
        send(ON_READY, ad);
    }
}
