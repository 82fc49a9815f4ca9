package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/** The live video page's layout, with the end-card countdown (seconds; -1 shows no number). */
public class VideoRewardLayout extends RewardLayout {
    private final TextView countdown;

    public VideoRewardLayout(TTBaseVideoActivity activity, AdModel adModel, boolean landscape) {
        super(activity, adModel, landscape);
        countdown = new TextView(activity);
        countdown.setVisibility(View.GONE);
        root.addView(countdown, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setCountdown(int visibility, int seconds) {
        countdown.setVisibility(visibility);
        countdown.setText(seconds >= 0 ? String.valueOf(seconds) : "");
    }
}
