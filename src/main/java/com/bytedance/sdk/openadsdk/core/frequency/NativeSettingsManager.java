package com.bytedance.sdk.openadsdk.core.frequency;

import com.bytedance.sdk.openadsdk.core.settings.RemoteSettings;

import org.json.JSONObject;

/**
 * Frequency control of native (feed) ads as the settings reply sets it (its "native" block): whether it is
 * on, the raw setting value the other processes read, and whether a slot may still show today
 * (DailyLimiter counts per slot).
 */
public class NativeSettingsManager {
    private static final NativeSettingsManager INSTANCE = new NativeSettingsManager();

    public static NativeSettingsManager getInstance() {
        return INSTANCE;
    }

    private JSONObject config() {
        JSONObject frequency = RemoteSettings.getInstance().getFrequencyConfig();
        return frequency == null ? null : frequency.optJSONObject("native");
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
        return !isSwitchOn() || !DailyLimiter.isLimitReached("native_" + slotId);
    }
}
