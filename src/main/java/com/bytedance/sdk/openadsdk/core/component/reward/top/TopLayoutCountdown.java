package com.bytedance.sdk.openadsdk.core.component.reward.top;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.control.RewardBaseController;
import com.bytedance.sdk.openadsdk.core.component.reward.control2.TopLayoutManager;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * The top bar with the countdown in its skip button: it skips like TopLayoutSkip (the countdown
 * text is set through TopLayoutManager.setSkipInfo).
 */
public class TopLayoutCountdown extends TopLayoutSkip {

    public TopLayoutCountdown(TTBaseVideoActivity activity, AdModel material, RewardBaseController controller, TopLayoutManager manager, boolean showAgainIfNeed) {
        super(activity, material, controller, manager, showAgainIfNeed);
    }
}
