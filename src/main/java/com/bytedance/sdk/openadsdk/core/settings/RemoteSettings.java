package com.bytedance.sdk.openadsdk.core.settings;

import org.json.JSONObject;

/**
 * The switches and limits the SDK's settings reply carries, as one JSON object. Until a reply has
 * been kept through update, every getter answers its default and isReady is false.
 */
public class RemoteSettings {
    private static final RemoteSettings INSTANCE = new RemoteSettings();
    private volatile JSONObject settings = new JSONObject();
    private volatile boolean ready;

    public static RemoteSettings getInstance() {
        return INSTANCE;
    }

    /** Keeps a settings reply; a null reply is ignored. */
    public void update(JSONObject reply) {
        if (reply == null) {
            return;
        }
        settings = reply;
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    /** The time-window config (start, end, flag); null when the reply has none. */
    public JSONObject getConfig() {
        return settings.optJSONObject("time_window");
    }

    public boolean isAudioFocusEnabled() {
        return settings.optInt("audio_focus", 0) == 1;
    }

    /** When on, work handed to the main thread runs inline on the calling thread. */
    public boolean shouldRunInline() {
        return settings.optInt("run_inline", 0) == 1;
    }

    public JSONObject getRefreshConfig() {
        return settings.optJSONObject("refresh_config");
    }

    public JSONObject getSampleRates() {
        return settings.optJSONObject("sample_rates");
    }
}
