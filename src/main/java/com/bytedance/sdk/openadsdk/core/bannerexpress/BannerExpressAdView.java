package com.bytedance.sdk.openadsdk.core.bannerexpress;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.ad.AdContext;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressAdView;
import com.bytedance.sdk.openadsdk.core.ugeno.banner.RecyclerBannerView;
import com.bytedance.sdk.openadsdk.core.ugeno.listener.RenderListener;

/**
 * The template rendering of a banner ad (template type 1): the ad's ugeno banner template is
 * rendered into this frame by RecyclerBannerView, which also handles the banner's clicks and
 * exposures.
 */
public class BannerExpressAdView extends ExpressAdView {
    public BannerExpressAdView(Context context, AdModel adModel, AdSlot adSlot) {
        this(context, adModel, adSlot, 1);
    }

    protected BannerExpressAdView(Context context, AdModel adModel, AdSlot adSlot, int templateType) {
        super(context, adModel, adSlot, templateType);
    }

    @Override
    public void render() {
        RecyclerBannerView banner = new RecyclerBannerView(getContext(), this, new AdContext() {
            @Override
            public void onError(int code, String message) {
                // the render listener below hears every failure
            }
        }, adModel, adSlot == null ? null : adSlot.getCodeId(), templateType);
        banner.setListener(new RenderListener() {
            @Override
            public void onRendered(View view) {
                BannerExpressAdView.this.onRendered(view);
            }

            @Override
            public void onRenderFailed(int code) {
                fail(code, "banner template not rendered");
            }
        });
        banner.loadAd();
    }
}
