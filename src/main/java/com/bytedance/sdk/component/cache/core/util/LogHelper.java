package com.bytedance.sdk.component.cache.core.util;

import com.bytedance.sdk.component.log.SdkLogger;
import com.bytedance.sdk.component.stats.api.AppConfig;

/**
 * The database helper's log, through the event log's logger.
 */
public final class LogHelper {

    private LogHelper() {
    }

    public static void debug(String message, AppConfig config) {
        SdkLogger.debug(message, config);
    }

    public static void info(String subTag, String message, AppConfig config) {
        SdkLogger.info(subTag, message, config);
    }
}
