package com.bytedance.sdk.component.cache.core.util;

import android.content.Context;

import com.bytedance.sdk.component.stats.api.AppConfig;

/**
 * How many rows a store reads at once.
 */
public final class CacheTimeHelper {

    private CacheTimeHelper() {
    }

    /**
     * The requested count, or fewer when the log's batch range caps it.
     */
    public static long getQueryLimit(int requested, Context context, AppConfig config) {
        if (config != null && config.getDefaultUnit() != null && config.getDefaultUnit().getMax() > 0) {
            return Math.min(requested, config.getDefaultUnit().getMax());
        }
        return requested;
    }
}
