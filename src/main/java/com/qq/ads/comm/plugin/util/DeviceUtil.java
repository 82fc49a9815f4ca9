package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.device.DeviceInfo;
import com.qq.e.comm.plugin.core.json.SettingsStore;

import org.json.JSONObject;

/**
 * Device and SDK facts used in requests and reports. Ids are read only with the host app's
 * consent (GlobalSetting); without it they are empty.
 */
public class DeviceUtil {

    /**
     * Settings flags: the SDK runs from a dynamically loaded plugin; the SDK works offline.
     */
    static final String KEY_DYNAMIC_HOST = "dynamic_host";
    static final String KEY_OFFLINE_MODE = "offline_mode";

    private static Context context() {
        return PluginManager.getInstance().getAppContext();
    }

    /**
     * The SDK version code (the middle part of the SDK version).
     */
    public static int getVersion() {
        return SDKStatus.getSDKVersionCode();
    }

    public static int getVersionCode() {
        return SDKStatus.getSDKVersionCode();
    }

    public static int getSdkVersionCode() {
        return SDKStatus.getSDKVersionCode();
    }

    public static String getSdkVersion() {
        return SDKStatus.getSDKVersion();
    }

    /**
     * The device id from the plugin's device info, or null before the plugin started or without
     * consent to read it.
     */
    public static String getDeviceId() {
        DeviceInfo info = PluginManager.getInstance().getPluginInfo();
        if (info == null || !DeviceInfo.canReadDeviceId()) {
            return null;
        }
        return info.getDeviceId();
    }

    /**
     * Android id, only with the host app's consent; empty otherwise.
     */
    public static String getAndroidId() {
        Context context = context();
        if (context == null || !GlobalSetting.isAgreeReadAndroidId()) {
            return "";
        }
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * Upper-case MD5 of the Android id, or empty when there is none.
     */
    public static String getUdid() {
        String androidId = getAndroidId();
        if (TextUtils.isEmpty(androidId)) {
            return "";
        }
        String md5 = Md5Util.stringMd5(androidId);
        return md5 == null ? "" : md5.toUpperCase();
    }

    /**
     * 1 for a low-end device (up to 2 cores), 2 for mid-range (up to 4), 3 otherwise.
     */
    public static int getDeviceLevel() {
        int cores = Runtime.getRuntime().availableProcessors();
        if (cores <= 2) {
            return 1;
        }
        return cores <= 4 ? 2 : 3;
    }

    /**
     * 1 for a phone, 2 for a tablet (large or bigger screen), 0 when unknown.
     */
    public static int getDeviceCategory() {
        Context context = context();
        if (context == null) {
            return 0;
        }
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 2 : 1;
    }

    public static String getDeviceType() {
        return getDeviceCategory() == 2 ? "tablet" : "phone";
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getSystemId() {
        return Build.ID;
    }

    public static int getOsLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static String getPrimaryInfo() {
        return Build.MANUFACTURER;
    }

    public static String getSecondaryInfo() {
        return Build.BRAND;
    }

    /**
     * Device model and OS as a JSON text.
     */
    public static String getDeviceInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("model", Build.MODEL);
            json.put("manufacturer", Build.MANUFACTURER);
            json.put("brand", Build.BRAND);
            json.put("os", Build.VERSION.RELEASE);
            json.put("api", Build.VERSION.SDK_INT);
        } catch (Throwable t) {
            Logger2.error(t.getMessage(), t);
        }
        return json.toString();
    }

    /**
     * The part of the user agent that names the SDK and the device.
     */
    public static String getUserAgentInfo() {
        return getSdkVersion() + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    private static boolean flag(String key) {
        SettingsStore store = PluginManager.getInstance().getStore();
        return store != null && store.getInt(key, 0) == 1;
    }

    public static boolean isDynamicHost() {
        return flag(KEY_DYNAMIC_HOST);
    }

    public static boolean isOfflineMode() {
        return flag(KEY_OFFLINE_MODE);
    }
}
