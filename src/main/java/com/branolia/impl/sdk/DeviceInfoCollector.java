package com.branolia.impl.sdk;

import java.util.Map;

/**
 * Device facts gathered once in the background: the app set id (startup info), the advertising
 * info and the default browser.
 */
public class DeviceInfoCollector {

    /** The app set id and its scope. */
    public static class StartupInfo {
        private final String appSetId;
        private final int scope;

        public StartupInfo(String appSetId, int scope) {
            this.appSetId = appSetId;
            this.scope = scope;
        }

        public String getAppSetId() {
            return appSetId;
        }

        public int getScope() {
            return scope;
        }
    }

    private static volatile StartupInfo startupInfo;
    private static volatile Object advertisingInfo;
    private static volatile String browserPackageName;

    public static void setStartupInfo(StartupInfo info) {
        startupInfo = info;
    }

    public static void setAdvertisingInfo(Object info) {
        advertisingInfo = info;
    }

    public static Object getAdvertisingInfo() {
        return advertisingInfo;
    }

    public static String getBrowserPackageName() {
        return browserPackageName;
    }

    public static void setBrowserPackageName(String packageName) {
        browserPackageName = packageName;
    }

    public StartupInfo getStartupInfo() {
        return startupInfo;
    }

    private final SdkCore sdk;

    public DeviceInfoCollector(SdkCore sdk) {
        this.sdk = sdk;
    }

    /** The app facts the SDK reports. */
    public Map<String, Object> getAdTechParameters() {
        return sdk.getDataCollector().getAppInfo();
    }

    /** The device and connection facts the SDK reports. */
    public Map<String, Object> getNetworkParameters() {
        return sdk.getDataCollector().getDeviceInfo();
    }

    public com.branolia.impl.AdStats.AdStatsSnapshot getAdStatsSnapshot() {
        return sdk.getAdStats().getSnapshot();
    }
}
