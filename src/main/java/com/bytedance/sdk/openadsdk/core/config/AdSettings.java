package com.bytedance.sdk.openadsdk.core.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;

/**
 * Reads a setting some other part of the app stored: the value under key in the preferences file
 * named by the first argument, "" when there is none (DeviceInfoCollector parses it as a number
 * and records -1 for "").
 */
public class AdSettings {
    private static final AdSettings INSTANCE = new AdSettings();

    public static AdSettings getInstance() {
        return INSTANCE;
    }

    public String getString(String file, String key) {
        Context context = AppContextHolder.getContext();
        if (context == null || file == null || key == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        try {
            return prefs.getString(key, "");
        } catch (ClassCastException e) {
            return String.valueOf(prefs.getAll().get(key));
        }
    }
}
