package com.bytedance.sdk.openadsdk.core.component.splash.model;

/**
 * The state of one splash load as the caller is told it: whether it was served from the cache,
 * the error type and message (setUrl holds the message), the blocking flag, the report's status
 * (priority) and when a failed material preload ended.
 */
public class SplashResult {
    private boolean cached;
    private int flag = -1;
    private int type;
    private String url;
    private int priority;
    private long loadTime;

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The failure's message. */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }
}
