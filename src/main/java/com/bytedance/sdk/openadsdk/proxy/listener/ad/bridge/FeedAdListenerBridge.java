package com.bytedance.sdk.openadsdk.proxy.listener.ad.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.model.api.ad.FeedAdModel;

import java.util.List;

/**
 * The host's feed load listener behind a Bridge: the loaded list goes to it in one call.
 */
public class FeedAdListenerBridge extends AdListenerBridge {
    public FeedAdListenerBridge(Bridge delegate) {
        super(delegate);
    }

    public void onAdsLoaded(List<FeedAdModel> list) {
        send(ON_LOADED, list);
    }
}
