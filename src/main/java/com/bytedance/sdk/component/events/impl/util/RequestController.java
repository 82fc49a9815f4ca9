package com.bytedance.sdk.component.events.impl.util;

/**
 * Keys the event stores count their failures under.
 */
public final class RequestController {

    private RequestController() {
    }

    public static final class CacheTypeUtil {
        private CacheTypeUtil() {
        }

        public static String getType() {
            return "store_add_error";
        }
    }
}
