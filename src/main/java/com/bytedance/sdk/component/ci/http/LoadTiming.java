package com.bytedance.sdk.component.ci.http;

/**
 * When an image download started, when its response arrived and when it ended (ms); a client
 * attaches it to its answer (Config.getResponse).
 */
public class LoadTiming {
    private long startTime;
    private long responseTime;
    private long endTime;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
