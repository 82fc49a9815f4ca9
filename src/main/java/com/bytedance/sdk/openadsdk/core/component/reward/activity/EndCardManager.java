package com.bytedance.sdk.openadsdk.core.component.reward.activity;

/** The end card of a video page: the reward info it shows when the video is over. */
public interface EndCardManager {
    String getRewardInfo();

    /** The end card's own video; none by default. */
    default com.bytedance.sdk.openadsdk.core.video.controller.VideoController getVideoController() {
        return null;
    }
}
