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

    /** Whether a splash start waits for its material to be fetched before it counts as loaded. */
    public boolean isPreloadCheckEnabled() {
        return settings.optInt("splash_preload_check", 0) == 1;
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
    /** How many express-template resources the cache keeps (0: the cache's own default). */
    public int getExpressCacheMaxCount() {
        return settings.optInt("express_cache_max_count", 0);
    }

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

    /** The object the reply carries under the given key; null when it has none. */
    public JSONObject getCachedConfig(String key) {
        return key == null ? null : settings.optJSONObject(key);
    }

    /** The list the reply carries under the given key; null when it has none. */
    public org.json.JSONArray getCachedList(String key) {
        return key == null ? null : settings.optJSONArray(key);
    }

    /** Where the file caches live: 1 the SDK's preferred storage, any other value the default one. */
    public int getStorageType() {
        return settings.optInt("storage_type", 1);
    }

    /** How many files the ad file cache keeps before trimming (default 20). */
    public int getCacheLimit() {
        return settings.optInt("file_cache_limit", 20);
    }

    /** How many times a day a counted key may fire (core.ns.ci); 0 or less: no limit. */
    public int getDailyLimit() {
        return settings.optInt("daily_limit", 0);
    }

    /** The switches the reply keeps for one ad sub type (under "sub_type_config", by the sub type as text); null when it has none. */
    private JSONObject getSubTypeConfig(String subType) {
        JSONObject all = settings.optJSONObject("sub_type_config");
        return all == null || subType == null ? null : all.optJSONObject(subType);
    }

    /** Whether a native video of this ad sub type is preloaded once loaded (on unless the reply turns it off). */
    public boolean isAdEnabled(String subType) {
        JSONObject config = getSubTypeConfig(subType);
        return config == null || config.optInt("preload", 1) == 1;
    }

    /** Whether a native video of this ad sub type starts muted (yes unless the reply says otherwise). */
    public boolean isMuted(int subType) {
        JSONObject config = getSubTypeConfig(String.valueOf(subType));
        return config == null || config.optInt("muted", 1) == 1;
    }

    /**
     * When a native video of this ad sub type plays by itself: 1 on Wi-Fi (the default), 2 on
     * 4G / 5G / Wi-Fi, 3 never, 4 as the slot says, 5 on Wi-Fi / 5G.
     */
    public int getAutoPlayMode(int subType) {
        JSONObject config = getSubTypeConfig(String.valueOf(subType));
        return config == null ? 1 : config.optInt("auto_play", 1);
    }

    /** When on, ad request bodies are sent encrypted (core.a.qp). */
    public boolean isRequestEncryptEnabled() {
        return settings.optInt("request_encrypt", 0) == 1;
    }

    /** When on, event upload bodies are sent encrypted (core.a.qp, the event uploader). */
    public boolean isEventEncryptEnabled() {
        return settings.optInt("event_encrypt", 0) == 1;
    }

    /** When on, the installed-app list is kept and its changes reported (core.a.t). */
    public boolean isAppListEnabled() {
        return settings.optInt("app_list", 0) == 1;
    }

    /** The plugin packages the reply offers, by package name (version, url, md5 ...); empty when none. */
    public JSONObject getPluginVersions() {
        JSONObject plugins = settings.optJSONObject("plugin_versions");
        return plugins == null ? new JSONObject() : plugins;
    }

    /**
     * The network a plugin package may be downloaded on (1 wifi only, 2 any, 3 never); 2 when the
     * reply names no policy for it.
     */
    public int getPluginNetworkPolicy(String packageName) {
        JSONObject policies = settings.optJSONObject("plugin_network_policy");
        return policies == null || packageName == null ? 2 : policies.optInt(packageName, 2);
    }

    /** When on, the live plugin is offered per CPU ABI, so its entry is reported under the ABI's package (nf.u.u). */
    public boolean isAbiSplitEnabled() {
        return settings.optInt("abi_split", 0) == 1;
    }

    /** The plugin update rules by plugin package (state, code thresholds, operators); null when none (config.PackedConfig). */
    public JSONObject getPluginRules() {
        return settings.optJSONObject("plugin_rules");
    }

    /** When on, the network probe (WifiSignalReporter) measures the connection now and then. */
    public boolean isNetProbeEnabled() {
        return settings.optInt("net_probe", 0) == 1;
    }

    /** The probe's targets per network kind (url, size, duration); null when the reply has none. */
    public JSONObject getNetProbeConfig() {
        return settings.optJSONObject("net_probe_config");
    }

    /** Whether a native ad's title goes before its app name and source (off unless the reply turns it on). */
    public boolean isTitlePreferred() {
        return settings.optInt("title_preferred", 0) == 1;
    }

    /** How the click area of a native ad of this sub type is laid out: 1 makes the creative views count as click views too (default 0). */
    public int getClickAreaMode(int subType) {
        JSONObject config = getSubTypeConfig(String.valueOf(subType));
        return config == null ? 0 : config.optInt("click_area", 0);
    }

    /** The live player's options ("live_player"); null when the reply has none. */
    public JSONObject getLivePlayerConfig() {
        return settings.optJSONObject("live_player");
    }

    /** How long (s) a reward / full-screen video may buffer before its timeout ("buffer_timeout", 10). */
    public int getBufferTimeoutSeconds() {
        return settings.optInt("buffer_timeout", 10);
    }

    /** How long (ms) a video of the ad slot type may buffer ("buffer_timeout_ms": slot type to ms, else 10000). */
    public int getBufferTimeoutMillis(String adSlotType) {
        JSONObject timeouts = settings.optJSONObject("buffer_timeout_ms");
        return timeouts == null ? 10000 : timeouts.optInt(adSlotType, 10000);
    }
}
