package com.bytedance.sdk.openadsdk.proxy.listener.ad.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.model.api.ad.VideoAdModel;

/**
 * The host's reward video load listener behind a Bridge: loaded, cached and ready go to it with the ad.
 */
public class VideoAdListenerBridge extends AdListenerBridge {
    public VideoAdListenerBridge(Bridge delegate) {
        super(delegate);
    }

    public void onAdLoaded(VideoAdModel ad) {
        send(ON_LOADED, ad);
    }

    public void onAdCached() {
        send(ON_CACHED);
    }

    public void onAdReady(VideoAdModel ad) {
        send(ON_READY, ad);
    }
}
