package com.vivo.mobilead.util;

import com.vivo.ad.config.AdData;

/**
 * The "five elements" an app ad must show (developer, version, privacy, permissions, functions).
 */
public class FiveElementUtils {
    /** Shown for app ads that carry those details (AdStyleUtils.shouldShowAppInfo). */
    public static boolean isFiveElementEnabled(AdData adData) {
        return AdStyleUtils.shouldShowAppInfo(adData);
    }
}
