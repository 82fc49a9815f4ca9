package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;

/**
 * Server switches of the template features of express and interstitial ads (off by default).
 */
public class SdkFeatureUtil {
    public static boolean isExpressEnabled() {
        return flag("express_template");
    }

    public static boolean isInterstitialEnabled() {
        return flag("interstitial_template");
    }

    private static boolean flag(String key) {
        SettingsStore store = PluginManager.getInstance().getStore();
        return store != null && store.getInt(key, 0) == 1;
    }
}
