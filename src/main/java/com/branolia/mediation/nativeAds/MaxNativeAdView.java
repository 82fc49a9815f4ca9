package com.branolia.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view a native ad is laid out in.
 */
public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(Context context) {
        super(context);
    }
}
