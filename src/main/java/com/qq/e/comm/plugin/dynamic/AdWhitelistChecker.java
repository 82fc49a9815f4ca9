/*
 * Decides whether an ad type falls under a tablet-only whitelist, and builds a formatted report
 * string for an ad. isWhitelisted checks three gates in order: the device is a tablet, a policy
 * switch read from settings, and the type's code being in a set parsed from the plugin store. The
 * switch and the set are each loaded once into volatile static fields with double-checked locking,
 * so later changes to those settings are not seen by this class. buildReportMessage derives three
 * flag values from the ad and a plugin switch, adjusts them per ad type, then picks one of two
 * format strings based on isWhitelisted.
 */
package com.qq.e.comm.plugin.dynamic;

import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.settings.SettingsHelper;
import com.qq.ads.comm.plugin.util.DeviceScreenUtil;

import java.util.HashSet;
import java.util.Locale;

public class AdWhitelistChecker {

    private static volatile Boolean whitelistEnabled;
    private static volatile HashSet<Integer> whitelistedTypes;

    private static int getAdTypeCode(AdInfo2 adInfo) {
        int adTypeCode;
        if (adInfo.getAdType() == AdType.NATIVE_EXPRESS && adInfo.getSubType() == 4) {
            adTypeCode = 51;   // this sub-type reports its own code
        } else {
            adTypeCode = adInfo.getAdType().code;
        }
        return adTypeCode;
    }

    static Pair<Boolean, String> buildReportMessage(AdInfo2 adInfo, boolean isTablet) {
        boolean isBroadcastSwitchOn = PluginManager.getInstance().getPluginInfo().isSwitchOn();
        // 2 only for a video ad on a non-tablet device; a video ad on a tablet gives 1.
        int returnType = (adInfo.isVideoAd() && !isTablet) ? 2 : 1;
        int urlConfigIsActive = isBroadcastSwitchOn ? 2 : 1;
        // 2 only when width is strictly greater than height; a square ad gives 1.
        int urlRetMsgIsOpen = adInfo.getWidth() > adInfo.getHeight() ? 2 : 1;
        AdType adType = adInfo.getAdType();

        // Banner and native express clear both flags to 0; types not listed keep the computed
        // values.
        switch (adType) {
            case NATIVE_EXPRESS:
            case UNIFIED_BANNER:
                urlConfigIsActive = 0;
                urlRetMsgIsOpen = 0;
                break;
            case UNIFIED_INTERSTITIAL:
                // An interstitial video on a non-tablet returns early with a fixed string, so no
                // format is applied and no type code is computed.
                if (returnType == 2) {
                    return new Pair<>(isWhitelisted(adType), decrypt_string.decrypt(new int[]{17826}));
                }
                urlConfigIsActive = 0;
                break;
        }

        int adTypeCode = getAdTypeCode(adInfo);

        boolean isWhitelist = isWhitelisted(adType);
        // Both branches pass the same four arguments in the same order; only the format string
        // depends on the whitelist result.
        String urlRetMsg = isWhitelist ? String.format(Locale.getDefault(),
           decrypt_string.decrypt(new int[]{14515, 130, 150, 215, 150, 215, 150, 215, 150, 131, 129, 215}),
            returnType, urlRetMsgIsOpen, urlConfigIsActive, adTypeCode)
           : String.format(Locale.getDefault(),
           decrypt_string.decrypt(new int[]{32156, 185, 248, 185, 248, 185, 248, 185, 172, 174, 248}),
           returnType, urlRetMsgIsOpen, urlConfigIsActive, adTypeCode);

        return new Pair<>(isWhitelist, urlRetMsg);
    }

    /**
     * Check whether the current ad type is in the whitelist.
     *
     * @param adType the ad type to check
     * @return true if whitelist is enabled and the ad type code exists in the whitelist set
     */
    public static boolean isWhitelisted(AdType adType) {
        // Gate 1: Must be a tablet
        if (!DeviceScreenUtil.isTablet()) {
            // Returning here happens before any setting is read, so on non-tablets both caches
            // stay null.
            return false;
        }

        // Gate 2: Whitelist policy switch (default on)
        if (whitelistEnabled == null) {
            synchronized (AdWhitelistChecker.class) {
                if (whitelistEnabled == null) {
                    // The switch is on only when the setting equals 1; the default of 1 turns it
                    // on when the setting is absent.
                    whitelistEnabled = SettingsHelper.getInt(decrypt_string.decrypt(new int[]{50966, 102, 99, 127, 98}),
                            decrypt_string.decrypt(new int[]{36104, 73, 88, 88}), 1) == 1;
                }
            }
        }
        if (!whitelistEnabled) {
            return false;
        }

        // Gate 3: Ad type must be in the whitelist
        if (whitelistedTypes == null) {
            synchronized (AdWhitelistChecker.class) {
                if (whitelistedTypes == null) {
                    HashSet<Integer> types = new HashSet<>();
                    // Published only once filled, so no other thread reads a set still being filled.
                    try {
                        String whitelistStr = PluginManager.getInstance().getStore()
                                .getStringOrDefault(decrypt_string.decrypt(new int[]{15416, 72, 77, 81, 76, 89, 76}), decrypt_string.decrypt(new int[]{27785, 186, 165, 188, 165, 177, 165, 176}));
                        // If an item is not a number, parseInt throws: the finally block still
                        // publishes the items added so far, the exception reaches the caller, and
                        // later calls reuse that set without parsing again.
                        for (String item : whitelistStr.split(decrypt_string.decrypt(new int[]{77, 97}))) {
                            types.add(Integer.parseInt(item));
                        }
                    } finally {
                        whitelistedTypes = types;
                    }
                }
            }
        }
        // Looks up adType.code directly, so the sub-type remapping in getAdTypeCode does not
        // affect membership.
        return whitelistedTypes.contains(adType.code);
    }
}
