package com.bytedance.sdk.openadsdk.core;

/**
 * Core version facts attached to reports: EventReporter2 puts getVersion into its events,
 * VideoLoader puts getInfo into its load-failure fields.
 */
public class CoreManager {
    private static final CoreManager INSTANCE = new CoreManager();

    private CoreManager() {
    }

    public static CoreManager getInstance() {
        return INSTANCE;
    }

    public static String getVersion() {
        return SdkConfig.SDK_VERSION;
    }

    public static String getInfo() {
        return SdkConfig.getVersionInfo();
    }
}
