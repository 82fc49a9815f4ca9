package com.bytedance.sdk.openadsdk.core;

/**
 * The host's global config strings: the config value SettingsCache keeps as its default override
 * config, and the extra config DeviceInfoCollector reports. Null until the host sets them.
 */
public class GlobalConfig {
    private static final GlobalConfig INSTANCE = new GlobalConfig();

    private volatile String configValue;
    private volatile String extraConfig;

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    public String getExtraConfig() {
        return extraConfig;
    }

    public void setExtraConfig(String extraConfig) {
        this.extraConfig = extraConfig;
    }
}
