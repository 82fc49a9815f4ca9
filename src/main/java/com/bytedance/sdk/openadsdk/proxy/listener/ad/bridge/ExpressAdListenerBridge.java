package com.bytedance.sdk.openadsdk.proxy.listener.ad.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.model.api.ad.ExpressAdModel;

import java.util.List;

/**
 * The host's express load listener behind a Bridge: the loaded list goes to it in one call.
 */
public class ExpressAdListenerBridge extends AdListenerBridge {
    public ExpressAdListenerBridge(Bridge delegate) {
        super(delegate);
    }

    public void onAdsLoaded(List<ExpressAdModel> list) {
        send(ON_LOADED, list);
    }
}
