package com.qq.e.comm.plugin.dynamic;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.stats.AdType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps two sets of built-in JSON defaults per ad type and parses each type's string once into an
 * in-memory cache.
 */
class AdConfigDefaults {

    // Default configs for ad types that are not whitelisted
    private static final DefaultConfigSource defaultSourceA = new StandardDefaultConfigs();

    // Default configs for whitelisted ad types
    private static final DefaultConfigSource defaultSourceB = new TabletDefaultConfigs();

    // In-memory JSONObject cache keyed by AdType
    private static final Map<AdType, JSONObject> jsonCache = new HashMap<>(6);

    /**
     * Get the default JSON config string for an ad type.
     * Selects default source A or B based on AdWhitelistChecker.
     *
     * @param adType the ad type
     * @return JSON config string
     */
    static String getDefaultConfig(AdType adType) {
        DefaultConfigSource source;
        if (AdWhitelistChecker.isWhitelisted(adType)) {
            source = defaultSourceB;
        } else {
            source = defaultSourceA;
        }

        switch (adType) {
            case UNIFIED_BANNER:
                return source.getUnifiedBannerConfig();
            case UNIFIED_INTERSTITIAL_FULLSCREEN:
                return source.getUnifiedInterstitialConfig();
            case REWARDVIDEOAD:
                return source.getRewardVideoConfig();
            case SPLASH:
                return source.getSplashConfig();
            case NATIVE_UNIFIED:
                return source.getNativeUnifiedConfig();
            case NATIVE_EXPRESS:
                return source.getNativeExpressConfig();
            case UNIFIED_INTERSTITIAL:
                return source.getInterstitialConfig();
            default:
                // Ad types without a dedicated getter get this fixed string, whichever source was
                // chosen.
                return decrypt_string.decrypt(new int[]{3912, 51, 53});
        }
    }

    /**
     * Get a specific parameter value from the default config for an ad type.
     *
     * @param adType    the ad type
     * @param configKey the parameter key
     * @return the parameter value string, or an empty string if not found
     */
    static String getConfigValue(AdType adType, String configKey) {
        // Only the first lookup for a type picks source A or B, so a later change in whitelist
        // state does not change cached values for that type.
        JSONObject json = jsonCache.get(adType);
        if (json == null) {
            try {
                json = new JSONObject(getDefaultConfig(adType));
            } catch (JSONException e) {
                // A parse failure caches an empty object, so every later lookup for this type
                // returns an empty string without parsing again.
                json = new JSONObject();
            }
            jsonCache.put(adType, json);
        }
        // optString returns an empty string when the key is absent.
        return json.optString(configKey);
    }

    /**
     * Default config data source interface. All methods return JSON strings.
     */
    interface DefaultConfigSource {
        String getUnifiedBannerConfig();
        String getUnifiedInterstitialConfig();
        String getRewardVideoConfig();
        String getSplashConfig();
        String getNativeUnifiedConfig();
        String getNativeExpressConfig();
        String getInterstitialConfig();
    }
}
