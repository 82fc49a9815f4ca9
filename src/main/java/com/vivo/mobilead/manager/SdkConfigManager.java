package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.SdkConfig;

/**
 * Holds the SDK settings in force.
 */
public class SdkConfigManager {
    private static final SdkConfigManager INSTANCE = new SdkConfigManager();
    private volatile SdkConfig config = new SdkConfig();

    public static SdkConfigManager getInstance() {
        return INSTANCE;
    }

    public SdkConfig getConfig() {
        return config;
    }
}
