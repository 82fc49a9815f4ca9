package com.bytedance.sdk.openadsdk.core.config2;

/**
 * The app facts an ad's deep links carry as tracking parameters (the promoting app's id and
 * name). Their reply keys are not known, so an ad has none (AdModel.getUrlInfo gives null).
 */
public class AdUrlInfo {
    private String appId;
    private String appName;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    private String h5Data;
    private String nativeData;
    private long duration;

    /** The payloads handed to the H5 and the native landing page, and the time (ms) they may run. */
    public String getH5Data() {
        return h5Data;
    }

    public void setH5Data(String h5Data) {
        this.h5Data = h5Data;
    }

    public String getNativeData() {
        return nativeData;
    }

    public void setNativeData(String nativeData) {
        this.nativeData = nativeData;
    }

    public long getDuration() {
        return duration;
    }

    private String jsonString;
    private long updateTime;
    private int playedDuration;

    /** The info as the reply gave it (JSON text), when it was last updated, and how long the page has played it (ms). */
    public String getJsonString() {
        return jsonString;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getPlayedDuration() {
        return playedDuration;
    }

    public void setPlayedDuration(int playedDuration) {
        this.playedDuration = playedDuration;
    }
}
