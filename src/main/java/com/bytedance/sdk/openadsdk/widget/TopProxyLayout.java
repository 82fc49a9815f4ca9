package com.bytedance.sdk.openadsdk.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The place of the video page's top bar in its layout: the page puts this empty view (with id ID)
 * where the bar goes, and the top bar manager (reward.control2.TopLayoutManager) replaces it with
 * the bar for the ad, keeping its layout params.
 */
public class TopProxyLayout extends FrameLayout {
    /** The id TopLayoutManager looks the proxy up by. */
    public static final int ID = 2114387724;

    public TopProxyLayout(Context context) {
        super(context);
    }
}
