package com.branolia.impl.sdk;

/**
 * Keeps the privacy answers current: a refresh re-reads them into the collected data.
 */
public class PrivacyService {

    private final SdkCore sdk;
    private volatile long refreshedAt;

    public PrivacyService(SdkCore sdk) {
        this.sdk = sdk;
    }

    public void refresh() {
        sdk.getDataCollector().collect();
        refreshedAt = System.currentTimeMillis();
    }

    public long getRefreshedAt() {
        return refreshedAt;
    }
}
