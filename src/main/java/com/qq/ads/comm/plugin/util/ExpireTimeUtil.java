package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.cache.AdInfo;
import com.qq.e.comm.plugin.settings.ConfigCache;
import com.qq.e.comm.plugin.stats.AdType;

/**
 * How many minutes a cached ad stays usable after it was stored.
 */
public class ExpireTimeUtil {

    private static final String KEY_EXPIRE_MINUTES = "cache_expire_minutes";

    private static final int DEFAULT_EXPIRE_MINUTES = 30;

    /**
     * The placement's setting for the ad type, else 30 minutes. The ad itself carries no
     * setting of its own here.
     */
    public static int getExpireMinutes(String posId, AdInfo adInfo, AdType adType) {
        return ConfigCache.getInt6(KEY_EXPIRE_MINUTES, adType == null ? null : adType.getName(), posId,
                DEFAULT_EXPIRE_MINUTES);
    }

    /**
     * The minutes the item was stored with when it has some, else the configured ones.
     */
    public static int resolveExpireMinutes(int itemMinutes, int configuredMinutes) {
        return itemMinutes > 0 ? itemMinutes : configuredMinutes;
    }
}
