package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.settings.ConfigCache;
import com.qq.e.comm.plugin.stats.AdType;

/**
 * How long (ms) a preloaded landing page of an ad stays usable: the setting for the ad's type and
 * placement, else 30 minutes.
 */
public class AdTypeQuery {

    private static final String KEY_PAGE_EXPIRE = "landing_page_expire_ms";

    private static final int DEFAULT_EXPIRE_MS = 30 * 60 * 1000;

    public static int queryAdType(AdInfo2 item) {
        if (item == null) {
            return DEFAULT_EXPIRE_MS;
        }
        AdType type = item.getAdType();
        return ConfigCache.getInt6(KEY_PAGE_EXPIRE, type == null ? null : type.getName(), item.getPosId(),
                DEFAULT_EXPIRE_MS);
    }
}
