package com.qq.e.comm.plugin.config;

import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.stats.AdType;

/**
 * Settings read for one ad placement.
 */
public class ConfigHelper {

    /**
     * The setting of that name for the placement; the default when it is not set. The ad type
     * is given by callers but settings are kept by placement.
     */
    public static int getInt(String name, String posId, int defaultValue, AdType adType) {
        return PluginManager.getInstance().getStore().getInt(name, posId, defaultValue);
    }
}
