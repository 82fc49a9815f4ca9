package com.bytedance.sdk.component.adexpress.template.config;

/**
 * Holds the host's template-cache config and the downloader the template resources are fetched
 * with. Both are null until the host sets them.
 */
public class AdManagerHolder {
    private static final AdManagerHolder INSTANCE = new AdManagerHolder();
    private volatile AdManagerConfig config;
    private volatile Object downloader;

    public static AdManagerHolder getInstance() {
        return INSTANCE;
    }

    public AdManagerConfig getConfig() {
        return config;
    }

    public void setConfig(AdManagerConfig config) {
        this.config = config;
    }

    public Object getDownloader() {
        return downloader;
    }

    public void setDownloader(Object downloader) {
        this.downloader = downloader;
    }
}
