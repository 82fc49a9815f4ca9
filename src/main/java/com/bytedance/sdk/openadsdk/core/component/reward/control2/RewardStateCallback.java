package com.bytedance.sdk.openadsdk.core.component.reward.control2;

/** The end card's side of the reward: whether the reward was earned, and the video's end. */
public interface RewardStateCallback {
    void setRewarded(boolean rewarded);

    void onVideoFinished(String rewardInfo);
}
