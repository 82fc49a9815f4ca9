package com.bytedance.sdk.openadsdk.core.bannerexpress;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressAdView;

/**
 * The template rendering of a banner ad (template type 1), built the way ExpressAdView builds it.
 */
public class BannerExpressAdView extends ExpressAdView {
    public BannerExpressAdView(Context context, AdModel adModel, AdSlot adSlot) {
        this(context, adModel, adSlot, 1);
    }

    protected BannerExpressAdView(Context context, AdModel adModel, AdSlot adSlot, int templateType) {
        super(context, adModel, adSlot, templateType);
    }
}
