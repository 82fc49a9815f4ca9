package com.vivo.mobilead.util;

import com.vivo.ad.config.AdData;
import com.vivo.ad.config.AdViewStyle;

import java.util.HashMap;

/**
 * Reads derived facts off an AdData.
 */
public class AdDataUtil {

    /** The config's view style for the ad's template type, or null without one. */
    public static AdViewStyle resolveViewStyle(AdData adData, HashMap<Integer, AdViewStyle> settingsMap) {
        if (adData == null || settingsMap == null) {
            return null;
        }
        return settingsMap.get(adData.getTemplateType());
    }
}
