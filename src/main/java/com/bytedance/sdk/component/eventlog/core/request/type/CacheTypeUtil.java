package com.bytedance.sdk.component.eventlog.core.request.type;

/**
 * Keys the resource store counts its events under.
 */
public final class CacheTypeUtil {

    private CacheTypeUtil() {
    }

    public static String flushType() {
        return "resource_flush";
    }
}
