package com.qq.e.comm.plugin.core.state;

/**
 * The plugin version and signature the plugin manager was started with.
 */
public class PositionInfo {

    private final int pluginVersion;

    private final String value;

    /**
     * The device model the plugin was started for.
     */
    public final String deviceModel;

    public PositionInfo(int pluginVersion, String value) {
        this.pluginVersion = pluginVersion;
        this.value = value;
        this.deviceModel = value;
    }

    public int getPluginVersion() {
        return pluginVersion;
    }

    public int getVersionCode() {
        return pluginVersion;
    }

    public int getConfigCode() {
        return pluginVersion;
    }

    public String getValue() {
        return value;
    }
}
