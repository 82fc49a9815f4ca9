package com.bytedance.sdk.openadsdk.core.component.reward.control2;

/**
 * The video player of a reward page as its reward controller sees it: whether it plays and its
 * end card is ready, and what it is told (reward reached, play / video finished, mute, size).
 */
public interface ActivityTracker {
    boolean isPlayerReady();

    boolean isPlaying();

    boolean isEndcardReady();

    /** Whether the reward state may still change (not once the reward was settled). */
    boolean canUpdateReward();

    void setRewardReached(boolean reached);

    void notifyPlayFinished();

    void notifyVideoFinished();

    void setMuted(boolean muted);

    void setVideoSize(int width, int height);
}
