package com.vivo.ad.config2;

import android.content.Context;

/**
 * Front of the event-track config: the cached value from the app's own preferences, refreshed
 * from the provider when stale.
 */
public class ConfigInfo {

    public static String getInfo(Context context) {
        return ConfigCache.getConfig(context, null);
    }
}
