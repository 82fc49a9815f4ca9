package com.bytedance.sdk.openadsdk.proxy.listener.ad.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.model.api.ad.AdDownloadController2;

import java.util.List;

/**
 * The host's download-ad load listener behind a Bridge: the loaded list goes to it in one call.
 */
public class DownloadControllerListenerBridge extends AdListenerBridge {
    public DownloadControllerListenerBridge(Bridge delegate) {
        super(delegate);
    }

    public void onAdsLoaded(List<AdDownloadController2> list) {
        send(ON_LOADED, list);
    }
}
