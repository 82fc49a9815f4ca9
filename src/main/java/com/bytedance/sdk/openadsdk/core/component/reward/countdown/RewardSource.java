package com.bytedance.sdk.openadsdk.core.component.reward.countdown;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/** The reward page a countdown runs on: its ad, activity, scene and the seconds left to play. */
public interface RewardSource {
    AdModel getAdModel();

    Activity getActivity();

    int getScene();

    int getRemainingTime();
}
