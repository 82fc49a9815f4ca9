package com.bytedance.sdk.openadsdk.core;

import com.adlog.sdk.api.core.AdLog;

/**
 * Core version facts attached to reports: EventReporter2 puts getVersion into its events,
 * VideoLoader puts getInfo into its load-failure fields.
 */
public class CoreManager {
    private static final CoreManager INSTANCE = new CoreManager();
    private volatile AdLog adLog;

    private CoreManager() {
    }

    public static CoreManager getInstance() {
        return INSTANCE;
    }

    public static String getVersion() {
        return SdkConfig.SDK_VERSION;
    }

    /** The ad log component the host installed, null when there is none. */
    public AdLog getAdLog() {
        return adLog;
    }

    public static String getInfo() {
        return SdkConfig.getVersionInfo();
    }
}
