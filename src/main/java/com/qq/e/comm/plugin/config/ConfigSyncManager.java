package com.qq.e.comm.plugin.config;

import android.content.Context;

/**
 * The config sync steps of AppInitializer: started in background init, stopped by the daily
 * tasks. This build syncs nothing between them (the remote config reloads through
 * RemoteConfigManager).
 */
public class ConfigSyncManager {
    private static final ConfigSyncManager INSTANCE = new ConfigSyncManager();

    public static ConfigSyncManager getInstance() {
        return INSTANCE;
    }

    public void start(Context appContext) {
    }

    public void stop() {
    }
}
