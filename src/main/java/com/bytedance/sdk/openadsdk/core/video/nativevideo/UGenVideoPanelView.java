package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;

/**
 * The panel laid over a native ad video (its ugen-rendered controls); it keeps the slot the ad was
 * loaded for, which decides how the panel is drawn.
 */
public class UGenVideoPanelView extends FrameLayout {
    private AdSlot adSlot;

    public UGenVideoPanelView(Context context) {
        super(context);
    }

    public void setAdSlot(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }
}
