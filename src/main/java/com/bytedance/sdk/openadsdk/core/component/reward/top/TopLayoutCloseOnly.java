package com.bytedance.sdk.openadsdk.core.component.reward.top;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.control.RewardBaseController;
import com.bytedance.sdk.openadsdk.core.component.reward.control2.TopLayoutManager;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * The top bar with only its close button at work: close leaves the page, back goes where the
 * page's back goes, the sound switch shows on the bar. The other styles extend it.
 */
public class TopLayoutCloseOnly implements TopLayoutListener {
    protected final TTBaseVideoActivity activity;
    protected final AdModel material;
    protected final RewardBaseController controller;
    protected final TopLayoutManager manager;
    protected final boolean showAgainIfNeed;

    public TopLayoutCloseOnly(TTBaseVideoActivity activity, AdModel material, RewardBaseController controller, TopLayoutManager manager, boolean showAgainIfNeed) {
        this.activity = activity;
        this.material = material;
        this.controller = controller;
        this.manager = manager;
        this.showAgainIfNeed = showAgainIfNeed;
    }

    @Override
    public void onBack(View view) {
        activity.onBackPressed();
    }

    @Override
    public void onDislike(View view) {
    }

    @Override
    public void onSoundChanged(View view, boolean muted) {
        manager.setSoundMute(muted);
    }

    @Override
    public void onSkip(View view) {
    }

    @Override
    public void onClose(View view) {
        activity.finishReward();
    }
}
