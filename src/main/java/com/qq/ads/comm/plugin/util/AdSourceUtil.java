package com.qq.ads.comm.plugin.util;

/**
 * Tells the SDK's own ads from other networks' ads by their class.
 */
public class AdSourceUtil {
    /** An ad of this SDK (its class lives in the SDK's packages). */
    public static boolean isInternalAd(String adDescription) {
        return adDescription != null && adDescription.startsWith("com.qq.e.");
    }
}
