package com.branolia.impl.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Collects the device, app and privacy facts requests and reports carry. Facts are read when
 * asked for; collect() keeps a snapshot of all of them. Facts that the first commit's collector
 * (sdk.l) also reports use its hidden keys and values; the plain keys here (screen size, install
 * time, consent state, memory) are this build's own, not the original's.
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
        info.put(decrypt_string.decrypt(new int[]{3000, 218, 202, 217, 214, 220}), Build.MANUFACTURER);
        info.put(decrypt_string.decrypt(new int[]{32007, 106, 104, 99, 98, 107}), Build.MODEL);
        info.put(decrypt_string.decrypt(new int[]{26809, 214, 202}), Build.VERSION.RELEASE);
        info.put(decrypt_string.decrypt(new int[]{32643, 226, 243, 234, 220, 239, 230, 245, 230, 239}), Build.VERSION.SDK_INT);
        info.put(decrypt_string.decrypt(new int[]{18432, 108, 111, 99, 97, 108, 101}), Locale.getDefault().toString());
        info.put(decrypt_string.decrypt(new int[]{13265, 165, 171, 142, 190, 183, 183, 162, 180, 165}), Math.round(TimeZone.getDefault().getOffset(System.currentTimeMillis()) * 10.0 / 3600000.0) / 10.0);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        info.put("screen_width", metrics.widthPixels);
        info.put("screen_height", metrics.heightPixels);
        info.put(decrypt_string.decrypt(new int[]{38899, 146, 151, 157, 128, 151}), metrics.densityDpi);
        int orientation = context.getResources().getConfiguration().orientation;
        info.put(decrypt_string.decrypt(new int[]{28194, 77, 80, 75, 71, 76, 86, 67, 86, 75, 77, 76, 125, 78, 77, 65, 73}),
                orientation == Configuration.ORIENTATION_PORTRAIT ? decrypt_string.decrypt(new int[]{38534, 246, 233, 244, 242, 244, 231, 239, 242})
                        : orientation == Configuration.ORIENTATION_LANDSCAPE ? decrypt_string.decrypt(new int[]{27262, 18, 31, 16, 26, 13, 29, 31, 14, 27})
                        : decrypt_string.decrypt(new int[]{47708, 50, 51, 50, 57}));
        return info;
    }

    public Map<String, Object> getAppInfo() {
        Context context = SdkCore.getAppContext();
        Map<String, Object> info = new HashMap<>();
        info.put(decrypt_string.decrypt(new int[]{31540, 68, 85, 87, 95, 85, 83, 81, 107, 90, 85, 89, 81}), context.getPackageName());
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put(decrypt_string.decrypt(new int[]{12961, 192, 209, 209, 254, 215, 196, 211, 210, 200, 206, 207}), packageInfo.versionName);
            info.put(decrypt_string.decrypt(new int[]{45267, 181, 186, 161, 160, 167, 140, 186, 189, 160, 167, 178, 191, 191, 140, 165, 224, 140, 190, 160}), packageInfo.firstInstallTime);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        info.put(decrypt_string.decrypt(new int[]{27195, 79, 90, 73, 92, 94, 79, 100, 72, 95, 80}), context.getApplicationInfo().targetSdkVersion);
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

    /** Takes the snapshot again, after the server's reply changed what requests report. */
    public void refresh() {
        collect();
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
