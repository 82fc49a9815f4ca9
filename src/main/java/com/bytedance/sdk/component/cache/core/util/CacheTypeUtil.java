package com.bytedance.sdk.component.cache.core.util;

/**
 * Keys the record store counts its events under.
 */
public final class CacheTypeUtil {

    private CacheTypeUtil() {
    }

    public static final class EventType {
        private EventType() {
        }

        public static String emptyData() {
            return "record_empty_data";
        }
    }
}
