package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/** The live close page's layout: its loading view shows while the page waits to close. */
public class RewardCloseLayout extends RewardLayout {
    public RewardCloseLayout(TTBaseVideoActivity activity, AdModel adModel, boolean landingPageShowFailed) {
        super(activity, adModel, false);
    }

    public void showLoading() {
        setLoading(true);
    }

    public void hideLoading() {
        setLoading(false);
    }
}
