package com.bytedance.sdk.openadsdk.core.live;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * The view a live ad with live extra data shows instead of its video: the live plugin renders the
 * ad's EC mall page into it (source 1: feed, 6: draw feed). This app ships no live plugin, so the
 * view stays empty.
 */
public class EcMallWebView extends FrameLayout {
    private final AdModel adModel;
    private final int source;

    public EcMallWebView(Context context, AdModel adModel, int source) {
        super(context);
        this.adModel = adModel;
        this.source = source;
    }
}
