package com.qq.e.comm.managers.setting;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Settings the host app gives the ad SDK before or after init: privacy consent, which device ids
 * may be read, channel, personalisation, extra user data and free-form settings. Consent is off
 * until the host app gives it.
 */
public class GlobalSetting {

    private static volatile boolean agreePrivacyStrategy = false;

    private static volatile boolean agreeReadDeviceId = false;

    private static volatile boolean agreeReadAndroidId = false;

    private static volatile boolean enableMediationTool = false;

    private static volatile boolean enableVideoDownloadingCache = true;

    private static volatile Integer channel;

    private static volatile Integer personalizedState;

    private static final Map<String, String> extraUserData = new HashMap<>();

    private static final Map<String, String> preloadAdapterMaps = new HashMap<>();

    private static volatile JSONObject settings = new JSONObject();

    public static void setAgreePrivacyStrategy(boolean agree) {
        agreePrivacyStrategy = agree;
    }

    public static boolean isAgreePrivacyStrategy() {
        return agreePrivacyStrategy;
    }

    public static void setAgreeReadDeviceId(boolean agree) {
        agreeReadDeviceId = agree;
    }

    public static boolean isAgreeReadDeviceId() {
        return agreeReadDeviceId;
    }

    public static void setAgreeReadAndroidId(boolean agree) {
        agreeReadAndroidId = agree;
    }

    public static boolean isAgreeReadAndroidId() {
        return agreeReadAndroidId;
    }

    public static void setEnableMediationTool(boolean enable) {
        enableMediationTool = enable;
    }

    public static boolean isEnableMediationTool() {
        return enableMediationTool;
    }

    public static void setEnableVideoDownloadingCache(boolean enable) {
        enableVideoDownloadingCache = enable;
    }

    public static boolean isEnableVideoDownloadingCache() {
        return enableVideoDownloadingCache;
    }

    public static void setChannel(int value) {
        channel = value;
    }

    public static Integer getChannel() {
        return channel;
    }

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }

    public static Integer getPersonalizedState() {
        return personalizedState;
    }

    /**
     * Replaces the extra user data sent with ad requests; null clears it.
     */
    public static void setExtraUserData(Map<String, String> data) {
        synchronized (extraUserData) {
            extraUserData.clear();
            if (data != null) {
                extraUserData.putAll(data);
            }
        }
    }

    public static Map<String, String> getExtraUserData() {
        synchronized (extraUserData) {
            return Collections.unmodifiableMap(new HashMap<>(extraUserData));
        }
    }

    public static void setPreloadAdapterMaps(Map<String, String> adapters) {
        synchronized (preloadAdapterMaps) {
            preloadAdapterMaps.clear();
            if (adapters != null) {
                preloadAdapterMaps.putAll(adapters);
            }
        }
    }

    public static Map<String, String> getPreloadAdapterMaps() {
        synchronized (preloadAdapterMaps) {
            return new HashMap<>(preloadAdapterMaps);
        }
    }

    /**
     * Free-form settings; null gives an empty object.
     */
    public static void setSettings(JSONObject value) {
        settings = value == null ? new JSONObject() : value;
    }

    public static JSONObject getSettings() {
        return settings;
    }
}
