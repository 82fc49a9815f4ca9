package com.bytedance.sdk.openadsdk.core.component.reward.control;

import com.bytedance.sdk.openadsdk.core.settings.RemoteSettings;

import org.json.JSONObject;

/**
 * The SDK settings the reward page reads, from the applied settings reply ("reward_config"):
 * whether the countdown text is hidden and whether the popups take their labelled style. Both are
 * off until a reply turns them on.
 */
public class SdkSettings {
    public static boolean isCountdownHidden() {
        return flag("countdown_hidden");
    }

    public static boolean getDialogStyle() {
        return flag("dialog_style");
    }

    private static boolean flag(String key) {
        JSONObject config = RemoteSettings.getInstance().getCachedConfig("reward_config");
        return config != null && config.optInt(key, 0) == 1;
    }
}
