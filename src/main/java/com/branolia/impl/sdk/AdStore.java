package com.branolia.impl.sdk;

import com.branolia.impl.SettingKeys;

/**
 * Ads kept across app starts. Preloading them is off unless the server turns it on; a preload
 * starts the persisted-ad manager, which loads the stored queue back.
 */
public class AdStore {

    private final SdkCore sdk;
    private AdPreloadManager preloadManager;

    public AdStore(SdkCore sdk) {
        this.sdk = sdk;
    }

    public boolean isPreloadEnabled() {
        return (Boolean) sdk.getSetting(SettingKeys.PERSIST_QUEUE_ON_AD_ADDED);
    }

    /** Made here, not with the store: its file cache needs the app context, set after the core's fields. */
    public synchronized void preload() {
        if (preloadManager == null) preloadManager = new AdPreloadManager(sdk);
        preloadManager.start();
    }
}
