package com.vivo.mobilead.util;

import com.vivo.ad.config.AdData;

/**
 * Rules that depend on the kind of ad.
 */
public class AdTypeUtil {
    /**
     * The compliance label under an app ad's details shows when the app's privacy flag is set.
     */
    public static boolean shouldShowAdLabel(AdData adData) {
        return adData != null && adData.getAppDetail() != null && adData.getAppDetail().isPrivacyFlagSet();
    }
}
