package com.vivo.mobilead.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's fixed request settings: its version, the ad types it serves and the parameters every
 * request starts from.
 */
public class AdConfig {
    /** The SDK's version code (the same number RequestParams sends with every request). */
    private static final int SDK_VERSION = 6274;

    public static int getSdkVersion() {
        return SDK_VERSION;
    }

    /** Rejects an ad type the SDK does not know (types are positive). */
    public static void checkAdType(int adType) {
        if (adType <= 0) {
            throw new IllegalArgumentException("unknown ad type " + adType);
        }
    }

    /** The parameters every request starts from; the SDK adds none of its own beyond the device info. */
    public static Map<String, String> getCommonParams() {
        return new HashMap<>();
    }
}
