package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.component.loader.AdLoadManager;
import com.bytedance.sdk.openadsdk.core.mainthread.MainThreadListBridgeA;
import com.bytedance.sdk.openadsdk.core.mainthread.MainThreadListBridgeB;

/** The host's TTAdNative: each load goes to AdLoadManager with the host's listener wrapped to answer on the main thread. */
public class TTAdNativeImpl implements TTAdNative {
    private final Context context;

    public TTAdNativeImpl(Context context) {
        this.context = context;
    }

    @Override
    public void loadNativeAd(AdSlot slot, Bridge listener) {
        AdLoadManager.getInstance().loadNativeAds(context, slot, new MainThreadListBridgeA(listener));
    }

    @Override
    public void loadNativeExpressAd(AdSlot slot, Bridge listener) {
        AdLoadManager.getInstance().loadExpressAds(context, slot, new MainThreadListBridgeA(listener));
    }

    @Override
    public void loadFeedAd(AdSlot slot, Bridge listener) {
        AdLoadManager.getInstance().loadFeedAds(context, slot, new MainThreadListBridgeB(listener));
    }
}
