package com.ss.android.downloadlib;

import com.ss.android.download.api.config.DownloadApiProvider;

/** Holds the host's provider of tag-specific download APIs (DownloadCore.getDownloadApiFor). */
public class DownloadRequestBuilder {
    private static final DownloadRequestBuilder INSTANCE = new DownloadRequestBuilder();
    private volatile DownloadApiProvider provider;

    public static DownloadRequestBuilder getInstance() {
        return INSTANCE;
    }

    public DownloadApiProvider getProvider() {
        return provider;
    }

    public void setProvider(DownloadApiProvider provider) {
        this.provider = provider;
    }
}
