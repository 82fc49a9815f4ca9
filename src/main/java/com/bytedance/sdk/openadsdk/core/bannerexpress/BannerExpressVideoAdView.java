package com.bytedance.sdk.openadsdk.core.bannerexpress;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * The template rendering of a banner ad that carries a main video: the same frame as
 * BannerExpressAdView; the host's video listener is kept for the template's video.
 */
public class BannerExpressVideoAdView extends BannerExpressAdView {
    public BannerExpressVideoAdView(Context context, AdModel adModel, AdSlot adSlot) {
        super(context, adModel, adSlot, 1);
    }
}
