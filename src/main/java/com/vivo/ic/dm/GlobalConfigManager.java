package com.vivo.ic.dm;

/**
 * Library-wide download limits the ad config sets.
 */
public class GlobalConfigManager {
    private static final GlobalConfigManager INSTANCE = new GlobalConfigManager();
    private volatile int concurrentDownloadsAllowed = 1;

    public static GlobalConfigManager getInstance() {
        return INSTANCE;
    }

    public void setConcurrentDownloadsAllowed(int count) {
        this.concurrentDownloadsAllowed = count;
    }
}
