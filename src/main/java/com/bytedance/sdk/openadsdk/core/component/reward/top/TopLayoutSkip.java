package com.bytedance.sdk.openadsdk.core.component.reward.top;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.control.RewardBaseController;
import com.bytedance.sdk.openadsdk.core.component.reward.control2.TopLayoutManager;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * The top bar with a skip button: skip goes to the page controller's skip (without a controller
 * the page is left).
 */
public class TopLayoutSkip extends TopLayoutCloseOnly {

    public TopLayoutSkip(TTBaseVideoActivity activity, AdModel material, RewardBaseController controller, TopLayoutManager manager, boolean showAgainIfNeed) {
        super(activity, material, controller, manager, showAgainIfNeed);
    }

    @Override
    public void onSkip(View view) {
        if (controller != null) {
            controller.onSkip();
        } else {
            activity.finishReward();
        }
    }
}
