package com.qq.e.comm.plugin.setting;

import com.qq.e.comm.plugin.core.PluginManager;

/**
 * On/off switches of the SDK settings: a switch is on when its setting is 1.
 */
public class SwitchConfig {
    public static boolean isEnabled(String key) {
        return PluginManager.getInstance().getStore().getInt(key, 0) == 1;
    }
}
