package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.adsdk.ugeno.animation2.BatteryMonitor;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.TTAdNativeImpl;
import com.bytedance.sdk.openadsdk.core.log.AdLogger;
import com.bytedance.sdk.openadsdk.core.log.CacheConfig;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.bytedance.sdk.openadsdk.stats.AdStatsReporter;

/**
 * Front of the SDK for the host app: init keeps the application context and starts the SDK's
 * settings, crash report and ad log work; getAdManager answers the SDK version (what com.vivo.mobilead.util.sdkversion.TtVersionChecker compares).
 */
public final class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager() {
        @Override
        public String getSDKVersion() {
            return SdkConfig.SDK_VERSION;
        }

        @Override
        public TTAdNative createAdNative(Context context) {
            return new TTAdNativeImpl(context);
        }
    };
    private static volatile boolean initialized;

    private TTAdSdk() {
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        AppContextHolder.setContext(context);
        BatteryMonitor.registerWidgets();
        SdkManager.getInstance().getActivityTracker().register(context);
        // Remote switches, device report and settings work run on a background task.
        SdkSettings.getInstance().initDelayed();
        AdStatsReporter.initCrashReporter(context);
        AdLogger.reportEvent(CacheConfig.fromJson(AppContextHolder.getSettings().getLogConfig()));
        SdkManager.getInstance().setInitialized(true);
        initialized = true;
    }

    public static boolean isInitSuccess() {
        return initialized;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
