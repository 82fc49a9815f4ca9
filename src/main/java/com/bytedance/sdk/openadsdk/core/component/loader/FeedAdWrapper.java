package com.bytedance.sdk.openadsdk.core.component.loader;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.model.api.ad.FeedAdModel;

/** A feed ad handed to the host's feed listener: the native video controller, as a FeedAdModel (AdLoadManager.loadFeedAds, code 9). */
public class FeedAdWrapper extends NativeVideoAdController implements FeedAdModel {
    public FeedAdWrapper(Context context, AdModel model, int type, AdSlot slot) {
        super(context, model, type, slot);
    }
}
