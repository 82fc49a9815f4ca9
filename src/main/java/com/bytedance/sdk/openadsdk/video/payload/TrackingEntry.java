package com.bytedance.sdk.openadsdk.video.payload;

import com.bykv.vk.openvk.component.video.api.info.VideoParams;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * One player's video session, opened by VideoEventReporter.reportVideoStart.
 */
public class TrackingEntry {
    private final long startTime;
    private final String sessionId;
    private final int eventCategory;
    private final VideoParams videoParams;
    private final AdModel adModel;

    public TrackingEntry(long startTime, String sessionId, int eventCategory, VideoParams videoParams, AdModel adModel) {
        this.startTime = startTime;
        this.sessionId = sessionId;
        this.eventCategory = eventCategory;
        this.videoParams = videoParams;
        this.adModel = adModel;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getEventCategory() {
        return eventCategory;
    }

    public VideoParams getVideoParams() {
        return videoParams;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    /**
     * What a player hands in with each report: played position (getStartTime), buffering time
     * (getPosition), total duration (getEndTime), percent played, and the event's own codes.
     */
    public interface Callback {
        boolean isSkipCache();

        boolean isSuccess();

        long getStartTime();

        long getEndTime();

        long getPosition();

        long getProgress();

        int getErrorCode();

        int getErrorExtra();

        int getFinishReason();

        int getFinishExtra();

        int getExitType();

        int getExitExtra();

        int getProgressCount();
    }
}
