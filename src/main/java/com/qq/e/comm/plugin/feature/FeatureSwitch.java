package com.qq.e.comm.plugin.feature;

import com.qq.e.comm.plugin.core.PluginManager;

/**
 * Features the server can switch off by name.
 */
public class FeatureSwitch {

    /**
     * True when the setting of that name is 1 (switched off); a missing setting leaves the
     * feature on.
     */
    public static boolean isDisabled(String name) {
        return PluginManager.getInstance().getStore().getInt(name, 0) == 1;
    }
}
