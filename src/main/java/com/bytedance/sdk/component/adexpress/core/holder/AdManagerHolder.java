package com.bytedance.sdk.component.adexpress.core.holder;

/**
 * Holds the host's display config for the dynamic views; null until the host sets it.
 */
public class AdManagerHolder {
    private static final AdManagerHolder INSTANCE = new AdManagerHolder();
    private volatile Config config;

    public static AdManagerHolder getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    /**
     * Display facts the host provides.
     */
    public interface Config {
        int getScreenWidth();
    }
}
