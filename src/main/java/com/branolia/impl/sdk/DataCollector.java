package com.branolia.impl.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Collects the device, app and privacy facts requests and reports carry. Facts are read when
 * asked for; collect() keeps a snapshot of all of them.
 */
public class DataCollector {

    /** The consent state the host set, as text. */
    public static class ConsentInfo {
        private final String state;

        ConsentInfo(String state) {
            this.state = state;
        }

        public String getState() {
            return state;
        }
    }

    private final SdkCore sdk;
    private final Map<String, Object> collectedData = new HashMap<>();

    public DataCollector(SdkCore sdk) {
        this.sdk = sdk;
    }

    public Map<String, Object> getDeviceInfo() {
        Context context = SdkCore.getAppContext();
        Map<String, Object> info = new HashMap<>();
        info.put("brand", Build.MANUFACTURER);
        info.put("model", Build.MODEL);
        info.put("os", Build.VERSION.RELEASE);
        info.put("api_level", Build.VERSION.SDK_INT);
        info.put("locale", Locale.getDefault().toString());
        info.put("tz_offset", TimeZone.getDefault().getRawOffset() / 3600000.0);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        info.put("screen_width", metrics.widthPixels);
        info.put("screen_height", metrics.heightPixels);
        info.put("dpi", metrics.densityDpi);
        info.put("orientation", context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait");
        return info;
    }

    public Map<String, Object> getAppInfo() {
        Context context = SdkCore.getAppContext();
        Map<String, Object> info = new HashMap<>();
        info.put("package_name", context.getPackageName());
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("app_version", packageInfo.versionName);
            info.put("first_install_time", packageInfo.firstInstallTime);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        info.put("target_sdk", context.getApplicationInfo().targetSdkVersion);
        info.put("install_time", sdk.getInstallTime());
        return info;
    }

    public ConsentInfo getConsentInfo() {
        Object consent = sdk.getSettings().getExtraParameters().get("has_user_consent");
        return new ConsentInfo(consent != null ? consent.toString() : "unknown");
    }

    public Map<String, Object> getPrivacySettingsParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("consent_state", getConsentInfo().getState());
        return params;
    }

    /** "tablet", "tv" or "phone". */
    public String getDeviceMode() {
        Context context = SdkCore.getAppContext();
        if (com.branolia.sdk.AppLovinSdkUtils.isTv(context)) return "tv";
        return com.branolia.sdk.AppLovinSdkUtils.isTablet(context) ? "tablet" : "phone";
    }

    public Map<String, Object> getDeviceStats() {
        Map<String, Object> stats = new HashMap<>();
        Runtime runtime = Runtime.getRuntime();
        stats.put("free_memory", runtime.freeMemory());
        stats.put("total_memory", runtime.totalMemory());
        stats.put("max_memory", runtime.maxMemory());
        return stats;
    }

    /** The device, app and privacy facts together, plus the caller's extra entries. */
    public Map<String, Object> collectParameters(Map<String, Object> extra, boolean includeDevice, boolean includeApp) {
        Map<String, Object> params = new HashMap<>();
        if (includeDevice) params.putAll(getDeviceInfo());
        if (includeApp) params.putAll(getAppInfo());
        params.putAll(getPrivacySettingsParams());
        if (extra != null) params.putAll(extra);
        return params;
    }

    /** The app's facts, as query parameters. */
    public Map<String, Object> getParameters() {
        return getAppInfo();
    }

    /** The same as getCollectedData, under the name other callers use. */
    public Map<String, Object> getDataMap() {
        return getCollectedData();
    }

    public void collect() {
        Map<String, Object> snapshot = collectParameters(null, true, true);
        synchronized (collectedData) {
            collectedData.clear();
            collectedData.putAll(snapshot);
        }
    }

    public Map<String, Object> getCollectedData() {
        synchronized (collectedData) {
            return new HashMap<>(collectedData);
        }
    }

    public Map<String, Object> a(Map<String, Object> extra, boolean includeDevice, boolean includeApp) {
        return collectParameters(extra, includeDevice, includeApp);
    }
}
