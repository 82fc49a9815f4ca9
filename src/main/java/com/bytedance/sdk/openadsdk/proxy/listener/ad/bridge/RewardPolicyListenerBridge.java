package com.bytedance.sdk.openadsdk.proxy.listener.ad.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.model.api.ad.RewardAdPolicy;

import java.util.List;

/**
 * The host's reward-policy load listener behind a Bridge: the loaded list goes to it in one call.
 */
public class RewardPolicyListenerBridge extends AdListenerBridge {
    public RewardPolicyListenerBridge(Bridge delegate) {
        super(delegate);
    }

    public void onAdsLoaded(List<RewardAdPolicy> list) {
        send(ON_LOADED, list);
    }
}
