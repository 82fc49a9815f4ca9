package com.bytedance.sdk.openadsdk.core.live;

/**
 * The installed live plugin. This app ships no live plugin, so there is no plugin version (null),
 * and LiveBridge resolves no ad id.
 */
public class LivePluginHelper {
    private static final LivePluginHelper INSTANCE = new LivePluginHelper();

    public static LivePluginHelper getInstance() {
        return INSTANCE;
    }

    public String getPluginVersion() {
        return null;
    }
}
