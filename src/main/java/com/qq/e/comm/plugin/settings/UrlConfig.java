package com.qq.e.comm.plugin.settings;

import com.qq.e.comm.plugin.adinfo.ResponseWrapper;
import com.qq.e.comm.plugin.stats.AdType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Config values the ad server sends with its responses. The latest response is kept, and per
 * scope (the remote config key of an ad type) the latest response for that scope; settings whose
 * local value is a large number use it as the key of a value here.
 */
public class UrlConfig {

    private static final UrlConfig INSTANCE = new UrlConfig();

    private volatile ResponseWrapper latest;

    private final Map<String, ResponseWrapper> byScope = new ConcurrentHashMap<>();

    public static UrlConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the response as the latest one and as the one of its ad type's scope.
     */
    public void update(ResponseWrapper response, AdType type) {
        if (response == null) {
            return;
        }
        latest = response;
        if (type != null) {
            byScope.put(type.getTypeName(), response);
        }
    }

    private static int readInt(ResponseWrapper response, String key, int defaultValue) {
        JSONObject data = response == null ? null : response.data;
        if (data == null || key == null || !data.has(key)) {
            return defaultValue;
        }
        return data.optInt(key, defaultValue);
    }

    /**
     * The value under the key in the latest response, or the default.
     */
    private static String readString(ResponseWrapper response, String key, String defaultValue) {
        JSONObject data = response == null ? null : response.data;
        if (data == null || key == null || !data.has(key)) {
            return defaultValue;
        }
        return data.optString(key, defaultValue);
    }

    /**
     * The value in the given reply's config, not the latest one.
     */
    public int getInt(ResponseWrapper response, String key, int defaultValue) {
        return readInt(response, key, defaultValue);
    }

    /**
     * The value in the given reply's config, not the latest one.
     */
    public String getString(ResponseWrapper response, String key, String defaultValue) {
        return readString(response, key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return readInt(latest, key, defaultValue);
    }

    /**
     * The value under the key in the latest response of the scope, or the default.
     */
    public int getScopedInt(String scope, String key, int defaultValue) {
        return readInt(scope == null ? null : byScope.get(scope), key, defaultValue);
    }

    /** The config of the latest ad response. */
    public ResponseWrapper getResponse() {
        return latest;
    }

    public ResponseWrapper getResponseWrapper() {
        return latest;
    }

    public ResponseWrapper getConfig() {
        return latest;
    }

    /** The config the latest response of that ad type (id) carried. */
    public ResponseWrapper getConfig(int adTypeId) {
        return byScope.get(AdType.fromValue(adTypeId).getTypeName());
    }

    public int getInt(String scope, String key, int defaultValue) {
        return getScopedInt(scope, key, defaultValue);
    }

    public int getInt5(String scope, String key, int defaultValue) {
        return getScopedInt(scope, key, defaultValue);
    }

    /**
     * A URL of the response's config: the index-th one when the key holds a list, else the
     * key's text; null when absent.
     */
    public String getUrl(ResponseWrapper response, String key, int index) {
        JSONObject data = response == null ? null : response.data;
        if (data == null || key == null) {
            return null;
        }
        org.json.JSONArray list = data.optJSONArray(key);
        if (list != null) {
            return index >= 0 && index < list.length() ? list.optString(index, null) : null;
        }
        return readString(response, key, null);
    }
}
