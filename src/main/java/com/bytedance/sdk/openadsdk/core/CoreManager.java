package com.bytedance.sdk.openadsdk.core;

import com.adlog.sdk.api.core.AdLog;

/**
 * Core version facts attached to reports: EventReporter2 puts getVersion into its events,
 * VideoLoader puts getInfo into its load-failure fields.
 */
public class CoreManager {
    private static final CoreManager INSTANCE = new CoreManager();
    /** The on-disk ad log. */
    private volatile AdLog adLog = new com.adlog.sdk.core.DiskAdLog();

    private CoreManager() {
    }

    public static CoreManager getInstance() {
        return INSTANCE;
    }

    public static String getVersion() {
        return SdkConfig.SDK_VERSION;
    }

    /** The ad log component in use: the disk ad log. */
    public AdLog getAdLog() {
        return adLog;
    }

    public static String getInfo() {
        return SdkConfig.getVersionInfo();
    }
}
