package com.bytedance.sdk.openadsdk.core.component.splash.model;

import com.bytedance.sdk.openadsdk.bridge.ad.base.BaseSplashAd;

import org.json.JSONObject;

/**
 * The state of one splash load as the caller is told it: whether it was served from the cache,
 * the error type and message (setUrl holds the message), the blocking flag, the report's status
 * (priority) and when a failed material preload ended; for a view's render, the ad and its load params.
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

    private BaseSplashAd ad;
    private JSONObject loadInfo;

    public BaseSplashAd getAd() {
        return ad;
    }

    public void setAd(BaseSplashAd ad) {
        this.ad = ad;
    }

    public void setLoadInfo(JSONObject loadInfo) {
        this.loadInfo = loadInfo;
    }
}
