package com.bytedance.sdk.component.events.impl.util;

import com.bytedance.sdk.component.stats.api.AppConfig;

/**
 * Which event stores a log keeps: each is on when the log has its range and a database for it.
 */
public final class CacheTimeHelper {

    private CacheTimeHelper() {
    }

    private static boolean hasDatabase(AppConfig config) {
        return config != null && config.getAccount() != null;
    }

    public static boolean isCacheStoreEnabled(AppConfig config) {
        return hasDatabase(config) && config.getCacheUnit() != null;
    }

    public static boolean isMemoryStoreEnabled(AppConfig config) {
        return hasDatabase(config) && config.getMemoryUnit() != null;
    }

    public static boolean isResourceStoreEnabled(AppConfig config) {
        return hasDatabase(config) && config.getDefaultUnit() != null;
    }

    public static boolean isRecordStoreEnabled(AppConfig config) {
        return hasDatabase(config) && config.getDefaultUnit() != null;
    }

    public static boolean isSecondaryStoreEnabled(AppConfig config) {
        return hasDatabase(config) && config.getSecondaryUnit() != null;
    }

    public static boolean isPipeStoreEnabled(AppConfig config) {
        return hasDatabase(config) && config.getPipeUnit() != null;
    }
}
