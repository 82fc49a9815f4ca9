package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * The template rendering of an ad of template type 9 (built the way ExpressAdView builds it).
 */
public class ExpressTemplateAdView extends ExpressAdView {
    public ExpressTemplateAdView(Context context, AdModel adModel, AdSlot adSlot) {
        super(context, adModel, adSlot, 9);
    }
}
