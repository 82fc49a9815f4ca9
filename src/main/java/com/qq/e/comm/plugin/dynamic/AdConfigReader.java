package com.qq.e.comm.plugin.dynamic;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdItem3;
import com.qq.e.comm.plugin.settings.SettingsHelper;

import java.util.Random;

public class AdConfigReader {

    /**
     * Created lazily on the first sampled call.
     */
    private static Random random;

    /**
     * Get the sample rate setting for the ad's type (defaults to 0).
     */
    static int getSampleRate(AdInfo2 adInfo) {
        return getConfigInt(adInfo, decrypt_string.decrypt(new int[]{19787, 47, 39, 40, 63, 46}), 0);
    }

    /**
     * The engine config the ad carries for its template: its ext JSON as text, or null.
     */
    static String readConfig(AdInfo2 adInfo) {
        return adInfo == null || adInfo.getExt() == null ? null : adInfo.getExt().toString();
    }

    /**
     * Decide the number of times to show an ad.
     *
     * @param adInfo the ad info
     * @param adItem the dynamic config (may be null)
     * @return 0 if sampled out, -1 if disabled and no count is configured, otherwise the count to show
     */
    public static int decideShowCount(AdInfo2 adInfo, AdItem3 adItem) {
        // Read only from the type-specific key, unlike getConfigInt, which also falls back to the
        // plain key.
        int sample = SettingsHelper.getInt(
                buildConfigKey(adInfo, decrypt_string.decrypt(new int[]{20499, 96, 120, 96, 112, 99, 97, 112})),
                adInfo.getPosId(), 0, adInfo.getSettings());
        if (sample > 0) {
            if (random == null) {
                random = new Random();
            }
            // nextInt(100) gives 0..99, so with sample 30 the values 0..30 pass (31 in 100) and
            // 31..99 return 0. A sample of 100 or more never samples out.
            if (sample < 100 && random.nextInt(100) > sample) {
                return 0;
            }
            if (adItem == null) {
                return 1;
            } else {
                int dm = adItem.getDisplayCount();
                // In this branch a display count of zero or less still shows once.
                if (dm > 0) {
                    return dm;
                }
                return 1;
            }
        } else {
            if (adItem != null) {
                int dm = adItem.getDisplayCount();
                // Here a count of 0 is returned as is; only a negative count falls through to -1.
                if (dm >= 0) {
                    return dm;
                }
            }
            return -1;
        }
    }

    /**
     * Get an integer config value, checking the ad-type-specific key first, then the plain key.
     */
    private static int getConfigInt(AdInfo2 adInfo, String configKey, int defaultValue) {
        String key = buildConfigKey(adInfo, configKey);
        // -1 marks "not set", so any negative value under the type-specific key falls through to
        // the plain key.
        int val = PluginManager.getInstance().getStore().getInt(key, adInfo.getPosId(), -1);
        if (val >= 0) {
            return val;
        }
        return PluginManager.getInstance().getStore().getInt(configKey, adInfo.getPosId(), defaultValue);
    }

    /**
     * Build a config key suffixed with the ad type's name.
     */
    private static String buildConfigKey(AdInfo2 adInfo, String configKey) {
        // Example: key "k" for a type named "T" gives "k", then the separator, then "T".
        return configKey + decrypt_string.decrypt(new int[]{590, 17}) + adInfo.getAdType().getName();
    }

    /**
     * Get an ad-type-specific integer setting (defaults to 0).
     */
    public static int getMaxCount(AdInfo2 adInfo) {
        return SettingsHelper.getInt(buildConfigKey(adInfo, decrypt_string.decrypt(new int[]{46381, 94, 70, 94, 78, 76, 78, 78, 89})),
                adInfo.getPosId(), 0, adInfo.getSettings());
    }

    /**
     * Get the retry limit setting (defaults to 8).
     */
    public static int getRetryLimit(AdInfo2 adInfo) {
        return getConfigInt(adInfo, decrypt_string.decrypt(new int[]{42903, 243, 251, 244, 227, 243}), 8);
    }
}
