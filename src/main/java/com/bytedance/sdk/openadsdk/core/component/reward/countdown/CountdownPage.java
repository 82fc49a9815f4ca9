package com.bytedance.sdk.openadsdk.core.component.reward.countdown;

import android.widget.FrameLayout;

/**
 * The "watch another ad" countdown of a reward page: whether it may show, the reward it is set up
 * with, its tag on the page, and opening the next reward page.
 */
public interface CountdownPage {
    boolean launchRewardPage(RewardConfig callback);

    void setConfig(RewardConfig config);

    int getDuration();

    void setEnabled(boolean enabled);

    boolean isAvailable();

    void attachTo(FrameLayout container);

    boolean hasConfig();
}
