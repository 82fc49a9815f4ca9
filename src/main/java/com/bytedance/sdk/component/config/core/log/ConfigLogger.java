package com.bytedance.sdk.component.config.core.log;

import android.util.Log;

import com.bytedance.sdk.component.config.api.ComponentConfig;

/**
 * Logs of the config provider, tagged with the component's name.
 */
public final class ConfigLogger {

    private ConfigLogger() {
    }

    private static String tag(ComponentConfig config) {
        return config == null || config.getName() == null ? "ConfigProvider" : "ConfigProvider-" + config.getName();
    }

    public static void debug(String message, ComponentConfig config) {
        Log.d(tag(config), String.valueOf(message));
    }

    public static void debug(String subTag, String message, ComponentConfig config) {
        Log.d(tag(config), subTag + ": " + message);
    }

    public static void warn(String message, ComponentConfig config) {
        Log.w(tag(config), String.valueOf(message));
    }

    public static void error(String message, ComponentConfig config) {
        Log.e(tag(config), String.valueOf(message));
    }
}
