package com.vivo.adloadsdk;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads values out of a JSON object by key; a missing key gives null (or 0 for the get forms).
 */
public class JsonUtils2 {

    public static String getString(String key, JSONObject json) {
        if (json == null || !json.has(key)) {
            return null;
        }
        return json.optString(key);
    }

    public static int getInt(String key, JSONObject json) {
        return optInt(key, json, 0);
    }

    public static int optInt(String key, JSONObject json, int defaultValue) {
        return json == null ? defaultValue : json.optInt(key, defaultValue);
    }

    public static long optLong(String key, JSONObject json, long defaultValue) {
        return json == null ? defaultValue : json.optLong(key, defaultValue);
    }

    public static JSONArray getArray(String key, JSONObject json) {
        return json == null ? null : json.optJSONArray(key);
    }

    public static JSONObject getObject(String key, JSONObject json) {
        return json == null ? null : json.optJSONObject(key);
    }
}
