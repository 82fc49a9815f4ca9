package com.branolia.impl;

import com.branolia.impl.sdk.utils.JsonUtils;

import org.json.JSONObject;

/**
 * How an ad's video is shown: whether it is skippable, muted at start and auto-closed.
 */
public class AdLoadConfig {

    private final JSONObject config;

    public AdLoadConfig(JSONObject config) {
        this.config = config != null ? config : new JSONObject();
    }

    public boolean isSkippable() {
        return JsonUtils.getBoolean(config, "skippable", true);
    }

    public boolean isMutedAtStart() {
        return JsonUtils.getBoolean(config, "muted", false);
    }

    public boolean isAutoClose() {
        return JsonUtils.getBoolean(config, "auto_close", false);
    }

    /** Whether a tap on a non-clickable video shows or hides its companion. */
    public boolean isEnabled() {
        return JsonUtils.getBoolean(config, "companion_toggle", false);
    }

    /** How long the companion takes to fade in or out. */
    public long getTimeoutMs() {
        return JsonUtils.getLong(config, "companion_fade_ms", 300L);
    }

    @Override
    public String toString() {
        return "AdLoadConfig{" + config + "}";
    }
}
