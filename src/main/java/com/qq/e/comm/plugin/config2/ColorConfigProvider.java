package com.qq.e.comm.plugin.config2;

import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.stats.AdType;

/**
 * The configured display color of an ad type, read from the settings store under the type's
 * name.
 */
public class ColorConfigProvider {
    // The setting name of the color is not in the tree; this name stands for it.
    static final String KEY_COLOR = "color";

    public static String getColorForType(AdType adType) {
        String scope = adType == null ? null : adType.name();
        return PluginManager.getInstance().getStore().getString(KEY_COLOR, scope, null);
    }
}
