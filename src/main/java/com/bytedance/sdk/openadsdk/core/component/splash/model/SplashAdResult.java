package com.bytedance.sdk.openadsdk.core.component.splash.model;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.CardInfo;

/**
 * What a loaded splash ad shows with: whether it is a video ad, its card's data (material), and
 * the card data a won bid brings (only for a slot that carries a bid payload).
 */
public class SplashAdResult {
    private final boolean video;
    private final CardInfo material;
    private final CardInfo bidResult;

    public SplashAdResult(boolean video, CardInfo material, CardInfo bidResult) {
        this.video = video;
        this.material = material;
        this.bidResult = bidResult;
    }

    public static SplashAdResult of(AdModel adModel, AdSlot slot) {
        CardInfo card = adModel == null ? null : adModel.getCardInfo();
        boolean bid = slot != null && !TextUtils.isEmpty(slot.getPayload());
        return new SplashAdResult(AdModel.hasVideo(adModel), card, bid ? card : null);
    }

    public boolean isVideo() {
        return video;
    }

    public CardInfo getMaterial() {
        return material;
    }

    public CardInfo getBidResult() {
        return bidResult;
    }
}
