package com.bytedance.sdk.openadsdk.module.download.config;

/**
 * Where the host wants ad downloads stored: the SDK's default download folder, or the host's own.
 */
public class DownloadPathConfig {
    private final boolean defaultPath;

    public DownloadPathConfig(boolean defaultPath) {
        this.defaultPath = defaultPath;
    }

    public boolean usesDefaultPath() {
        return defaultPath;
    }
}
