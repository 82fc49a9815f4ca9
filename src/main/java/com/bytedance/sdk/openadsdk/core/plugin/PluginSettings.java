package com.bytedance.sdk.openadsdk.core.plugin;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.settings.SettingsCache;

/**
 * The plugin switch: on when the kept settings name a plugin.
 */
public class PluginSettings {
    public static boolean isEnabled() {
        return !TextUtils.isEmpty(SettingsCache.getInstance().getPluginUrl(null));
    }
}
