package com.vivo.mobilead.util;

import com.vivo.ad.config.AdData;

/**
 * Click rules of the ad views.
 */
public class AdUtils2 {
    /** An ad can be clicked once its tracking has at least one click address. */
    public static boolean isClickable(AdData adData) {
        return adData != null && adData.hasClickUrl();
    }

    /** A click without its info or its ad does not count. */
    public static boolean isInvalidClick(com.vivo.mobilead.model.AdClickInfo clickInfo, AdData adData) {
        return clickInfo == null || adData == null;
    }

    /** A click on a view that is not on screen is blocked. */
    public static boolean isViewClickBlocked(android.view.View view, AdData adData) {
        return view != null && !view.isShown();
    }
}
