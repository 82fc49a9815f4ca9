package com.qq.e.comm.dynamic;

import com.qq.e.comm.managers.status.SDKStatus;

/**
 * Switch for the dynamic (template-rendered) ads of the SDK, and the version their resources are
 * cached under.
 */
public class DynamicManager {
    private static final DynamicManager INSTANCE = new DynamicManager();

    private volatile boolean enabled;

    public static DynamicManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Cached template resources are named with the SDK version, so an update refetches them. */
    public String getVersion() {
        return SDKStatus.getSDKVersion();
    }
}
