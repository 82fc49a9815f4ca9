package com.vivo.mobilead.util;

import com.vivo.ad.config.AdData;

/**
 * What the material views read from an ad.
 */
public class AdImageUtils {
    /** The ad's icon address (AdDataUtil.getIconUrl). */
    public static String getIconUrl(AdData adData) {
        return AdDataUtil.getIconUrl(adData);
    }

    /** The ad's title (AdDataUtil.getTitle). */
    public static String getTitle(AdData adData) {
        return AdDataUtil.getTitle(adData);
    }

    /** The ad's material type (4 a video); 0 without an ad. */
    public static int getAdType(AdData adData) {
        return adData == null ? 0 : adData.getMaterialType();
    }

    /** The ad's template type; 0 without an ad. */
    public static int getTemplateType(AdData adData) {
        return adData == null ? 0 : adData.getTemplateType();
    }

    /** A card shows while its ad is there and not closed. */
    public static int getAdVisibility(AdData adData) {
        return adData == null || adData.isClosed() ? android.view.View.GONE : android.view.View.VISIBLE;
    }
}
