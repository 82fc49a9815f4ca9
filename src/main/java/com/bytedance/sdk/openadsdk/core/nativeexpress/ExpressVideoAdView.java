package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * The template rendering of a feed ad that carries a main video: the same frame as
 * ExpressAdView; the host's video listener is kept for the template's video.
 */
public class ExpressVideoAdView extends ExpressAdView {
    public ExpressVideoAdView(Context context, AdModel adModel, AdSlot adSlot) {
        super(context, adModel, adSlot, 5);
    }
}
