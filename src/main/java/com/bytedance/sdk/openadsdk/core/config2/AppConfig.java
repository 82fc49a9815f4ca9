package com.bytedance.sdk.openadsdk.core.config2;

/**
 * The live plugin's app config (SettingsCache.getAppConfig): whether live is on, the app key,
 * channel and mode LiveManager hands the plugin. Nothing fills it until settings carry one.
 */
public class AppConfig {
    private boolean enabled;
    private String appKey;
    private String channel;
    private int mode;

    public boolean isEnabled() {
        return enabled;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public int getMode() {
        return mode;
    }
}
