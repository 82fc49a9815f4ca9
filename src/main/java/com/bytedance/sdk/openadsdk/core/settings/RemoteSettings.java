package com.bytedance.sdk.openadsdk.core.settings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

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

    /** Lite mode: the SDK skips optional work (AdModel, and the limited event whitelist). */
    public boolean isLiteMode() {
        return settings.optInt("lite_mode", 0) == 1;
    }

    /** Limited mode: only whitelisted events are sent (EventService). */
    public boolean isLimitedMode() {
        return settings.optInt("limited_mode", 0) == 1;
    }

    public boolean isRestricted() {
        return settings.optInt("restricted", 0) == 1;
    }

    public String getIdentifier() {
        return settings.optString("identifier", null);
    }

    public boolean isCollectConfigEnabled() {
        return settings.optInt("collect_config", 0) == 1;
    }

    public String getScriptConfig() {
        return settings.optString("script_config", null);
    }

    public boolean isUploadEnabled() {
        return settings.optInt("upload_enabled", 0) == 1;
    }

    public boolean isLogEnabled() {
        return settings.optInt("log_enabled", 0) == 1;
    }

    public boolean isCheckEnabled() {
        return settings.optInt("check_enabled", 0) == 1;
    }

    /** Crash handling bits: AdStatsReporter tests bit 8. */
    public int getCrashFlags() {
        return settings.optInt("crash_flags", 0);
    }

    /** Bounds of the event cache EventService sets up (default 50 to 5). */
    public int getMaxCacheCount() {
        return settings.optInt("max_cache_count", 50);
    }

    public int getMinCacheCount() {
        return settings.optInt("min_cache_count", 5);
    }

    /** How long a cached ad of a slot stays valid, in ms; 0 when the reply names no such slot. */
    public long getValidDuration(String slotId) {
        JSONObject durations = settings.optJSONObject("valid_duration");
        return durations == null || slotId == null ? 0 : durations.optLong(slotId, 0);
    }

    /** Whether an event key is among the registered ones the reply lists. */
    public boolean isRegistered(String key) {
        JSONArray keys = settings.optJSONArray("registered_keys");
        if (keys == null || key == null) {
            return false;
        }
        for (int i = 0; i < keys.length(); i++) {
            if (key.equals(keys.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /** The URL schemes whose apps DeviceInfoCollector looks for. */
    public Set<String> getWatchedSchemes() {
        Set<String> schemes = new HashSet<>();
        JSONArray array = settings.optJSONArray("watched_schemes");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String scheme = array.optString(i, null);
                if (scheme != null && scheme.length() > 0) {
                    schemes.add(scheme);
                }
            }
        }
        return schemes;
    }

    /** The downloader's settings (download paths, notification, retry); null when the reply has none. */
    public JSONObject getDownloadConfig() {
        return settings.optJSONObject("download_config");
    }

    /** When on, requests and replies of the settings channel are encrypted. */
    public boolean isEncryptEnabled() {
        return settings.optInt("encrypt", 0) == 1;
    }

    /** Per-kind frequency control (fullscreen / native blocks); null when the reply has none. */
    public JSONObject getFrequencyConfig() {
        return settings.optJSONObject("frequency");
    }

    /** The on-disk ad log settings (count, age, size, on); null when the reply has none. */
    public JSONObject getLogConfig() {
        return settings.optJSONObject("log_config");
    }

    /**
     * The template config the reply carries for kind id (2: the ugeno feed templates), under
     * "template_config" by id; null when the reply has none.
     */
    public com.bytedance.sdk.component.adexpress.dynamic.model2.AdTemplate getConfig(int id) {
        JSONObject templates = settings.optJSONObject("template_config");
        JSONObject template = templates == null ? null : templates.optJSONObject(String.valueOf(id));
        return template == null ? null : com.bytedance.sdk.component.adexpress.dynamic.model2.AdTemplate.fromJson(template);
    }

    /** The list the reply carries under the given key; null when it has none. */
    public org.json.JSONArray getCachedList(String key) {
        return key == null ? null : settings.optJSONArray(key);
    }
}
