package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.JsonUtils;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

/**
 * A network's configuration from the server: the local extras the host gave, and the settings
 * for this network (filtered) and for the whole reply (full). A setting is looked up in the
 * filtered settings first, then in the full ones.
 */
public class AdConfig {

    protected final SdkCore sdk;
    private final Map localExtras;
    private final JSONObject filteredSettings;
    private final JSONObject fullSettings;

    public AdConfig(Map localExtras, JSONObject filteredSettings, JSONObject fullSettings, SdkCore sdk) {
        this.localExtras = localExtras != null ? localExtras : Collections.emptyMap();
        this.filteredSettings = filteredSettings != null ? filteredSettings : new JSONObject();
        this.fullSettings = fullSettings != null ? fullSettings : new JSONObject();
        this.sdk = sdk;
    }

    public Map getLocalExtras() {
        return localExtras;
    }

    public JSONObject getFilteredSettings() {
        return filteredSettings;
    }

    public JSONObject getFullSettings() {
        return fullSettings;
    }

    private JSONObject source(String key) {
        return JsonUtils.valueExists(filteredSettings, key) ? filteredSettings : fullSettings;
    }

    public String getString(String key, String defaultValue) {
        return JsonUtils.getString(source(key), key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return JsonUtils.getInt(source(key), key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return JsonUtils.getLong(source(key), key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return JsonUtils.getFloat(source(key), key, defaultValue);
    }

    public Boolean getBoolean(String key, Boolean defaultValue) {
        return JsonUtils.getBoolean(source(key), key, defaultValue);
    }

    /** A long from the full settings only, ignoring the filtered ones. */
    public long getFallbackLong(String key, long defaultValue) {
        return JsonUtils.getLong(fullSettings, key, defaultValue);
    }

    /** The network's name, which also identifies its adapter. */
    public String getAdId() {
        return getString("name", "");
    }

    /** The class name of the network's adapter. */
    public String getAdapterName() {
        return getString("class", null);
    }

    public long getLoadTimeout() {
        return getLong("load_timeout_ms", 10000L);
    }

    public boolean isAutoRefresh() {
        return getBoolean("auto_refresh", Boolean.TRUE);
    }
}
