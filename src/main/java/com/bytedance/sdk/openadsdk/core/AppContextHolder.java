package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.provider.CacheKeyProvider;
import com.bytedance.sdk.openadsdk.core.settings.RemoteSettings;

/**
 * Holds the application context the SDK was started with. TTAdSdk.init sets it; every later
 * caller reads it back through getContext.
 */
public class AppContextHolder {
    private static volatile Context context;

    public static Context getContext() {
        return context;
    }

    /**
     * Keeps the application context of what is given, so an activity passed in is not held.
     */
    public static void setContext(Context ctx) {
        if (ctx == null) {
            return;
        }
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    /** The settings the SDK's settings reply carries. */
    public static RemoteSettings getSettings() {
        return RemoteSettings.getInstance();
    }

    /** Same settings object; some callers reach it under these names. */
    public static RemoteSettings getConfig() {
        return RemoteSettings.getInstance();
    }

    public static RemoteSettings getInstance() {
        return RemoteSettings.getInstance();
    }

    /** The ad request sender the loaders share. */
    public static AdRequestHelper get() {
        return AdRequestHelper.getInstance();
    }

    public static AdRequestHelper getAdRequestHelper() {
        return AdRequestHelper.getInstance();
    }

    public static AdRequestHelper getAdManager() {
        return AdRequestHelper.getInstance();
    }

    public static CacheKeyProvider getProvider() {
        return CacheKeyProvider.getInstance();
    }

    /** The settings cache the live manager reads its switches from. */
    public static com.bytedance.sdk.openadsdk.core.settings.SettingsCache getCacheKeyProvider() {
        return com.bytedance.sdk.openadsdk.core.settings.SettingsCache.getInstance();
    }

    /**
     * The host-installed plugin with the given id (10003: the video preload plugin). This app
     * installs no plugin, so every id gives null.
     */
    public static Object getPlugin(int id) {
        return null;
    }
}
