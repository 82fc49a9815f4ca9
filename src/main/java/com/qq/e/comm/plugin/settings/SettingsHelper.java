package com.qq.e.comm.plugin.settings;

import com.qq.e.comm.plugin.adinfo.ResponseWrapper;

/**
 * Integer settings read through ConfigCache: per placement, optionally overridden by the ad
 * response's own config.
 */
public class SettingsHelper {
    public static int getInt(String key, String posId, int defaultValue, ResponseWrapper response) {
        return ConfigCache.getInt2(key, posId, defaultValue, response);
    }

    public static int getInt(String key, String posId, int defaultValue) {
        return ConfigCache.getInt4(key, posId, defaultValue);
    }
}
