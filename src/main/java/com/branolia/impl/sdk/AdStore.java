package com.branolia.impl.sdk;

import com.branolia.impl.SettingKeys;

/**
 * Ads kept across app starts. Preloading them is off unless the server turns it on; a preload
 * marks the store as loaded.
 */
public class AdStore {

    private final SdkCore sdk;
    private volatile boolean preloaded;

    public AdStore(SdkCore sdk) {
        this.sdk = sdk;
    }

    public boolean isPreloadEnabled() {
        return (Boolean) sdk.getSetting(SettingKeys.PERSIST_QUEUE_ON_AD_ADDED);
    }

    public void preload() {
        preloaded = true;
    }

    public boolean isPreloaded() {
        return preloaded;
    }
}
