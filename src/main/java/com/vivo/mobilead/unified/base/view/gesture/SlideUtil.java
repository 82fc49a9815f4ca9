package com.vivo.mobilead.unified.base.view.gesture;

import android.content.Context;

import com.vivo.ad.config.AdData;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The slide-up gesture of ads that open on a slide.
 */
public class SlideUtil {
    /** How far up a finger must slide, in dp, to count as a slide. */
    static final int SLIDE_UP_DP = 50;

    /** Whether the touch that went down at startY and came up at upY slid up far enough for the ad. */
    public static boolean onSlideUp(Context context, AdData adData, float upY, float startY) {
        if (context == null || adData == null) {
            return false;
        }
        return startY - upY >= DensityUtils.dip2px(context, SLIDE_UP_DP);
    }
}
