package com.bytedance.sdk.openadsdk.core.component.reward.draw;

import com.bykv.vk.openvk.component.video.api.info.VideoParams;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.interaction.RewardListener;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.VideoModelHolder;

/**
 * One ad of a draw / swiper page: its model, its video's play request and the seconds its page has
 * played that the controller has not yet taken (pollDuration). The primary item is the page's own
 * ad and plays with the page's play request.
 */
public class DrawPageItem {
    protected final TTBaseVideoActivity activity;
    protected final AdModel adModel;
    protected final VideoParams videoParams;
    protected final boolean drawStyle;
    protected final boolean primary;
    private RewardListener listener;
    private int pendingSeconds;
    private boolean paused;
    private boolean preloaded;

    public DrawPageItem(TTBaseVideoActivity activity, AdModel adModel, VideoParams videoParams, boolean drawStyle, boolean primary) {
        this.activity = activity;
        this.adModel = adModel;
        this.videoParams = primary && videoParams != null ? videoParams : VideoModelHolder.buildVideoPlayRequest(AdModel.getAdType(adModel), adModel);
        this.drawStyle = drawStyle;
        this.primary = primary;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public VideoParams getVideoParams() {
        return videoParams;
    }

    public boolean isPrimary() {
        return primary;
    }

    /** The video's address, for the page that plays it. */
    public String getVideoUrl() {
        return VideoModelHolder.getVideoUrl(adModel);
    }

    /** The item's page played one more second (not counted while paused). */
    public void addPlayedSecond() {
        if (!paused) {
            pendingSeconds++;
        }
    }

    /** The seconds played since the last poll. */
    public int pollDuration() {
        int seconds = pendingSeconds;
        pendingSeconds = 0;
        return seconds;
    }

    /** Readies the item's video ahead of its page. */
    public void preload() {
        preloaded = true;
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setRewardListener(RewardListener listener) {
        this.listener = listener;
    }

    public void setListener(RewardListener listener) {
        setRewardListener(listener);
    }

    public RewardListener getRewardListener() {
        return listener;
    }

    /** For the next round: nothing played, not paused. */
    public void reset() {
        pendingSeconds = 0;
        paused = false;
    }

    public void release() {
        listener = null;
        reset();
    }
}
