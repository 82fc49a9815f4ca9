package com.bytedance.sdk.openadsdk.core.component.reward.top;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.control.RewardBaseController;
import com.bytedance.sdk.openadsdk.core.component.reward.control2.TopLayoutManager;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.dislike.ui.DislikeDialog;

/**
 * The top bar with a dislike button next to close: dislike opens the ad's dislike dialog over the
 * page.
 */
public class TopLayoutDislike extends TopLayoutCloseOnly {

    public TopLayoutDislike(TTBaseVideoActivity activity, AdModel material, RewardBaseController controller, TopLayoutManager manager, boolean showAgainIfNeed) {
        super(activity, material, controller, manager, showAgainIfNeed);
    }

    @Override
    public void onDislike(View view) {
        if (material != null) {
            new DislikeDialog(activity, material.getDislikeGroup(), null, false).show();
        }
    }
}
