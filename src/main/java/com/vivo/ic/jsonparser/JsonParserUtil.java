package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Null-safe readers for the ad server's JSON: a missing key, a null object or a value of another type
 * gives the default.
 */
public class JsonParserUtil {

    public static String getString(String key, JSONObject json) {
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    public static int getInt(String key, JSONObject json) {
        return getInt(key, json, 0);
    }

    public static int getInt(String key, JSONObject json, int defValue) {
        if (json == null || key == null) {
            return defValue;
        }
        return json.optInt(key, defValue);
    }

    public static long getLong(String key, JSONObject json) {
        return getLong(key, json, 0L);
    }

    public static long getLong(String key, JSONObject json, long defValue) {
        if (json == null || key == null) {
            return defValue;
        }
        return json.optLong(key, defValue);
    }

    public static float getFloat(String key, JSONObject json) {
        return getFloat(key, json, 0f);
    }

    public static float getFloat(String key, JSONObject json, float defValue) {
        if (json == null || key == null) {
            return defValue;
        }
        return (float) json.optDouble(key, defValue);
    }

    public static JSONObject getObject(String key, JSONObject json) {
        if (json == null || key == null) {
            return null;
        }
        return json.optJSONObject(key);
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        if (json == null || key == null) {
            return null;
        }
        return json.optJSONArray(key);
    }

    public static List<String> getStringArray(String key, JSONObject json) {
        JSONArray array = getJSONArray(key, json);
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
