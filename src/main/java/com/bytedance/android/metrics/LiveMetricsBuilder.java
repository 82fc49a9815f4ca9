package com.bytedance.android.metrics;

public final class LiveMetricsBuilder {

    long roomId;
    String anchorId;
    String requestId;
    EnterFromMerge enterFromMerge;
    EnterMethod enterMethod;
    ActionType actionType;
    long duration;

    public LiveMetricsBuilder roomId(long roomId) {
        this.roomId = roomId;
        return this;
    }

    public LiveMetricsBuilder anchorId(String anchorId) {
        this.anchorId = anchorId;
        return this;
    }

    public LiveMetricsBuilder requestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public LiveMetricsBuilder enterFromMerge(EnterFromMerge enterFromMerge) {
        this.enterFromMerge = enterFromMerge;
        return this;
    }

    public LiveMetricsBuilder enterMethod(EnterMethod enterMethod) {
        this.enterMethod = enterMethod;
        return this;
    }

    public LiveMetricsBuilder actionType(ActionType actionType) {
        this.actionType = actionType;
        return this;
    }

    public LiveMetricsBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public LiveMetrics build() {
        return new LiveMetrics(this);
    }
}
