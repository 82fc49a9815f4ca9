package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/** The card page's layout: the ad's card (icon, title, description) with the video. */
public class CardRewardLayout extends RewardLayout {
    public CardRewardLayout(TTBaseVideoActivity activity, AdModel adModel, boolean fullScreenVideo) {
        super(activity, adModel, fullScreenVideo);
    }
}
