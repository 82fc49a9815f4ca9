package com.branolia.impl.sdk.utils;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * JSON helpers that never throw: a missing key, a wrong type or a null object gives the default.
 */
public class JsonUtils {

    public static JSONObject jsonObjectFromJsonString(String json, JSONObject defaultValue) {
        if (json == null || json.isEmpty()) return defaultValue;
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static JSONObject deserialize(String json) {
        return jsonObjectFromJsonString(json, new JSONObject());
    }

    public static String maybeConvertToIndentedString(JSONObject json) {
        if (json == null) return null;
        try {
            return json.toString(4);
        } catch (JSONException e) {
            return json.toString();
        }
    }

    public static boolean valueExists(JSONObject json, String key) {
        return json != null && key != null && json.has(key);
    }

    /** True when the array holds the value (compared with equals). */
    public static boolean valueExists(JSONArray array, Object value) {
        if (array == null) return false;
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            if (item != null && item.equals(value)) return true;
        }
        return false;
    }

    public static Object getObject(JSONObject json, String key, Object defaultValue) {
        if (!valueExists(json, key)) return defaultValue;
        Object value = json.opt(key);
        return value != null && value != JSONObject.NULL ? value : defaultValue;
    }

    public static String getString(JSONObject json, String key, String defaultValue) {
        Object value = getObject(json, key, null);
        return value != null ? value.toString() : defaultValue;
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        Object value = getObject(json, key, null);
        if (value instanceof Number) return ((Number) value).intValue();
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }

    public static Integer getInteger(JSONObject json, String key, Integer defaultValue) {
        Object value = getObject(json, key, null);
        return value instanceof Number ? Integer.valueOf(((Number) value).intValue()) : defaultValue;
    }

    public static long getLong(JSONObject json, String key, long defaultValue) {
        Object value = getObject(json, key, null);
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }

    public static float getFloat(JSONObject json, String key, float defaultValue) {
        Object value = getObject(json, key, null);
        if (value instanceof Number) return ((Number) value).floatValue();
        if (value instanceof String) {
            try {
                return Float.parseFloat((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }

    public static Boolean getBoolean(JSONObject json, String key, Boolean defaultValue) {
        Object value = getObject(json, key, null);
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof Number) return ((Number) value).intValue() > 0;
        if (value instanceof String) {
            String s = ((String) value).trim();
            if ("true".equalsIgnoreCase(s) || "1".equals(s)) return Boolean.TRUE;
            if ("false".equalsIgnoreCase(s) || "0".equals(s)) return Boolean.FALSE;
        }
        return defaultValue;
    }

    public static JSONObject getJSONObject(JSONObject json, String key, JSONObject defaultValue) {
        Object value = getObject(json, key, null);
        return value instanceof JSONObject ? (JSONObject) value : defaultValue;
    }

    public static JSONObject getJSONObject(JSONArray array, int index, JSONObject defaultValue) {
        if (array == null || index < 0 || index >= array.length()) return defaultValue;
        Object value = array.opt(index);
        return value instanceof JSONObject ? (JSONObject) value : defaultValue;
    }

    public static JSONArray getJSONArray(JSONObject json, String key, JSONArray defaultValue) {
        Object value = getObject(json, key, null);
        return value instanceof JSONArray ? (JSONArray) value : defaultValue;
    }

    public static List getList(JSONObject json, String key, List defaultValue) {
        JSONArray array = getJSONArray(json, key, null);
        return array != null ? toList(array) : defaultValue;
    }

    public static List<Integer> getIntegerList(JSONObject json, String key, List<Integer> defaultValue) {
        JSONArray array = getJSONArray(json, key, null);
        if (array == null) return defaultValue;
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.opt(i);
            if (value instanceof Number) list.add(((Number) value).intValue());
        }
        return list;
    }

    public static List<String> getStringList(JSONObject json, String key, List<String> defaultValue) {
        JSONArray array = getJSONArray(json, key, null);
        if (array == null) return defaultValue;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.opt(i);
            if (value != null && value != JSONObject.NULL) list.add(value.toString());
        }
        return list;
    }

    public static List toList(JSONArray array) {
        List<Object> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            list.add(toJava(array.opt(i)));
        }
        return list;
    }

    private static Object toJava(Object value) {
        if (value == JSONObject.NULL) return null;
        if (value instanceof JSONObject) return toStringObjectMap((JSONObject) value);
        if (value instanceof JSONArray) return toList((JSONArray) value);
        return value;
    }

    public static Map<String, String> toStringMap(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        if (json == null) return map;
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            map.put(key, value == null || value == JSONObject.NULL ? null : value.toString());
        }
        return map;
    }

    public static Map<String, Object> toStringObjectMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        if (json == null) return map;
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toJava(json.opt(key)));
        }
        return map;
    }

    /** The JSON text's object as a map; empty for text that is not a JSON object. */
    public static Map<String, Object> toStringObjectMap(String json) {
        return toStringObjectMap(jsonObjectFromJsonString(json, new JSONObject()));
    }

    public static Bundle toBundle(JSONObject json) {
        Bundle bundle = new Bundle();
        if (json == null) return bundle;
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value instanceof Boolean) bundle.putBoolean(key, (Boolean) value);
            else if (value instanceof Integer) bundle.putInt(key, (Integer) value);
            else if (value instanceof Long) bundle.putLong(key, (Long) value);
            else if (value instanceof Number) bundle.putDouble(key, ((Number) value).doubleValue());
            else if (value instanceof JSONObject) bundle.putBundle(key, toBundle((JSONObject) value));
            else if (value != null && value != JSONObject.NULL) bundle.putString(key, value.toString());
        }
        return bundle;
    }

    public static JSONArray toJsonArray(String json, JSONArray defaultValue) {
        if (json == null || json.isEmpty()) return defaultValue;
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    /** A new array holding the same elements. */
    public static JSONArray shallowCopy(JSONArray array) {
        JSONArray copy = new JSONArray();
        if (array == null) return copy;
        for (int i = 0; i < array.length(); i++) {
            copy.put(array.opt(i));
        }
        return copy;
    }

    public static JSONObject shallowCopy(JSONObject json) {
        JSONObject copy = new JSONObject();
        if (json == null) return copy;
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            putObject(copy, key, json.opt(key));
        }
        return copy;
    }

    public static void removeObjectsForKeys(JSONObject json, Collection<String> keys) {
        if (json == null || keys == null) return;
        for (String key : keys) json.remove(key);
    }

    public static void removeObjectsForKeys(JSONObject json, String[] keys) {
        if (json == null || keys == null) return;
        for (String key : keys) json.remove(key);
    }

    public static boolean containsJSONObjectContainingInt(JSONArray array, int value, String key) {
        if (array == null) return false;
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = getJSONObject(array, i, null);
            if (item != null && getInt(item, key, value - 1) == value) return true;
        }
        return false;
    }

    public static void putObject(JSONObject json, String key, Object value) {
        if (json == null || key == null) return;
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public static void putString(JSONObject json, String key, String value) {
        putObject(json, key, value);
    }

    public static void putStringIfValid(JSONObject json, String key, String value) {
        if (value != null && !value.isEmpty()) putObject(json, key, value);
    }

    public static void putInt(JSONObject json, String key, int value) {
        putObject(json, key, value);
    }

    public static void putLong(JSONObject json, String key, long value) {
        putObject(json, key, value);
    }

    public static void putDouble(JSONObject json, String key, double value) {
        putObject(json, key, value);
    }

    public static void putBoolean(JSONObject json, String key, boolean value) {
        putObject(json, key, value);
    }

    public static void putBooleanIfValid(JSONObject json, String key, Boolean value) {
        if (value != null) putObject(json, key, value);
    }

    public static void putJSONObject(JSONObject json, String key, JSONObject value) {
        putObject(json, key, value);
    }

    public static void putJsonArray(JSONObject json, String key, JSONArray value) {
        putObject(json, key, value);
    }

    public static void putJsonArrayIfValid(JSONObject json, String key, JSONArray value) {
        if (value != null && value.length() > 0) putObject(json, key, value);
    }

    public static void putAll(JSONObject json, JSONObject values) {
        if (json == null || values == null) return;
        Iterator<String> keys = values.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            putObject(json, key, values.opt(key));
        }
    }

    public static void putAll(JSONObject json, Map<String, ?> values) {
        if (json == null || values == null) return;
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            putObject(json, entry.getKey(), entry.getValue());
        }
    }
}
