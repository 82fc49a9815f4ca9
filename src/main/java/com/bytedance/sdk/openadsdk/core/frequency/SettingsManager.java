package com.bytedance.sdk.openadsdk.core.frequency;

import com.bytedance.sdk.openadsdk.core.settings.RemoteSettings;

import org.json.JSONObject;

/**
 * Frequency control of full-screen and reward ads as the settings reply sets it (its "fullscreen" block): whether it is
 * on, the raw setting value the other processes read, and whether a slot may still show today
 * (DailyLimiter counts per slot).
 */
public class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    private JSONObject config() {
        JSONObject frequency = RemoteSettings.getInstance().getFrequencyConfig();
        return frequency == null ? null : frequency.optJSONObject("fullscreen");
    }

    public boolean isSwitchOn() {
        JSONObject config = config();
        return config != null && config.optInt("switch", 0) == 1;
    }

    /** The block as text, null when the reply has none. */
    public String getSettingValue() {
        JSONObject config = config();
        return config == null ? null : config.toString();
    }

    /** False only when the control is on and the slot reached its daily limit. */
    public boolean isAllowed(String slotId) {
        return !isSwitchOn() || !DailyLimiter.isLimitReached("fullscreen_" + slotId);
    }
}
