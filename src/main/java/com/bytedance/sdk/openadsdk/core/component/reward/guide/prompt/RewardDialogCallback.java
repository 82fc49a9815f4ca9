package com.bytedance.sdk.openadsdk.core.component.reward.guide.prompt;

/**
 * The play-again reward dialog as the reward state sees it: the extra text the dialog carries,
 * which RewardConfig copies when it is built.
 */
public interface RewardDialogCallback {
    String getExtra();
}
