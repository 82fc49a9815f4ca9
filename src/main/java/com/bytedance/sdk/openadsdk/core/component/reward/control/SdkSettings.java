package com.bytedance.sdk.openadsdk.core.component.reward.control;

/**
 * The SDK settings the reward page reads. The remote settings carry no such switches here, so the
 * countdown text shows and the popups take their plain (unlabelled) style.
 */
public class SdkSettings {
    public static boolean isCountdownHidden() {
        return false;
    }

    public static boolean getDialogStyle() {
        return false;
    }
}
