package com.bytedance.sdk.openadsdk.core.component.splash.model;

import com.bytedance.sdk.openadsdk.core.config2.AdLoadResult;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

import org.json.JSONObject;

/**
 * A loaded splash reply: its first ad, whether it came from the cache, and the timing of the
 * network request with the request's extra values and load params.
 */
public class SplashLoadResult {
    private final AdLoadResult response;
    private final boolean cached;
    private long timestamp;
    private long endTime;
    private long duration;
    private long startTime;
    private JSONObject extra;
    private JSONObject loadParams;

    public SplashLoadResult(AdLoadResult response, boolean cached) {
        this.response = response;
        this.cached = cached;
    }

    public AdLoadResult getResponse() {
        return response;
    }

    /** The reply's first ad, or null when it carries none. */
    public AdModel getAdModel() {
        if (response == null || response.getAds() == null || response.getAds().isEmpty()) {
            return null;
        }
        return response.getAds().get(0);
    }

    public AdModel getAd() {
        return getAdModel();
    }

    public boolean isCached() {
        return cached;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public JSONObject getLoadParams() {
        return loadParams;
    }

    public void setLoadParams(JSONObject loadParams) {
        this.loadParams = loadParams;
    }
}
