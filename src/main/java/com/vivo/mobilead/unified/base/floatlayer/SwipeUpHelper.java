package com.vivo.mobilead.unified.base.floatlayer;

import android.content.Context;

import com.vivo.ad.config.AdData;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.ClickHandlerUtil;
import com.vivo.mobilead.util.DensityUtils;

/**
 * An upward swipe of at least 30dp over a clickable ad's card opens the ad, as a click would.
 */
class SwipeUpHelper {
    private static final float MIN_SWIPE_DP = 30f;

    /**
     * Returns true when the swipe (from downY up to upY, view coordinates) was long enough and the
     * ad was opened.
     */
    static boolean handleSwipeUp(Context context, AdData adData, float upY, float downY) {
        if (context == null || adData == null || !AdUtils2.isClickable(adData)) {
            return false;
        }
        if (downY - upY < DensityUtils.dip2px(context, MIN_SWIPE_DP)) {
            return false;
        }
        return ClickHandlerUtil.dispatchClick(context, adData, AdClickInfo.create(0, 0, 0, 0, false, 0)) > 0;
    }
}
