package com.bytedance.sdk.component.eventlog.core.request;

import android.content.Context;

import com.bytedance.sdk.component.stats.api.AppConfig;

/**
 * How many rows a store reads at once (see the cache's CacheTimeHelper).
 */
public final class CacheTimeHelper {

    private CacheTimeHelper() {
    }

    public static long getQueryLimit(int requested, Context context, AppConfig config) {
        return com.bytedance.sdk.component.cache.core.util.CacheTimeHelper.getQueryLimit(requested, context, config);
    }
}
