package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.device.EnterMethod;

/**
 * The host side the live plugin queries (LiveBridge). This app ships no live plugin and keeps no
 * ad for one, so a query finds nothing (null).
 */
public class SdkGlobal {
    private static final AdManager AD_MANAGER = new AdManager();

    public static AdManager getAdManager() {
        return AD_MANAGER;
    }

    public static class AdManager {
        public Object queryAd(EnterMethod adId) {
            return null;
        }
    }
}
