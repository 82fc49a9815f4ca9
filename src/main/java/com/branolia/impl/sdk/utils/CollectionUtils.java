package com.branolia.impl.sdk.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Collection helpers: the put*IfValid forms leave the map unchanged for a null or empty value.
 */
public class CollectionUtils {

    public static <K, V> Map<K, V> map(Map<K, V> source) {
        return source != null ? new HashMap<K, V>(source) : new HashMap<K, V>();
    }

    public static <V> Map<String, V> map(String key, V value) {
        Map<String, V> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static HashMap<String, String> hashMap(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    /** Splits a comma-separated string, trimming each part and dropping empty ones. */
    public static List<String> explode(String s) {
        return explode(s, ",");
    }

    public static List<String> explode(String s, String delimiter) {
        List<String> list = new ArrayList<>();
        if (s == null || s.isEmpty()) return list;
        for (String part : s.split(java.util.regex.Pattern.quote(delimiter))) {
            String trimmed = part.trim();
            if (!trimmed.isEmpty()) list.add(trimmed);
        }
        return list;
    }

    /** Joins at most limit items with commas. */
    public static String implode(Collection<String> items, int limit) {
        StringBuilder sb = new StringBuilder();
        int count = 0;
        if (items == null) return "";
        for (String item : items) {
            if (count++ >= limit) break;
            if (sb.length() > 0) sb.append(',');
            sb.append(item);
        }
        return sb.toString();
    }

    public static List<String> removeTrimmedEmptyStrings(Collection<String> items) {
        List<String> list = new ArrayList<>();
        if (items == null) return list;
        for (String item : items) {
            if (item == null) continue;
            String trimmed = item.trim();
            if (!trimmed.isEmpty()) list.add(trimmed);
        }
        return list;
    }

    public static <T> Set<T> getDifferenceSet(Collection<T> a, Collection<T> b) {
        Set<T> set = new HashSet<>();
        if (a != null) set.addAll(a);
        if (b != null) set.removeAll(b);
        return set;
    }

    public static <T> void addObjectIfExists(T object, Collection<T> list) {
        if (object != null && list != null) list.add(object);
    }

    public static JSONArray toJSONArray(Object[] items) {
        JSONArray array = new JSONArray();
        if (items != null) {
            for (Object item : items) array.put(item);
        }
        return array;
    }

    /** The map as a JSON object; throws when a value cannot go into JSON (such as NaN). */
    public static JSONObject toJson(Map<String, ?> map) throws JSONException {
        JSONObject json = new JSONObject();
        if (map == null) return json;
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            json.put(entry.getKey(), entry.getValue());
        }
        return json;
    }

    public static void putStringIfValid(String key, String value, Map map) {
        if (map != null && value != null && !value.isEmpty()) map.put(key, value);
    }

    public static void putBooleanIfValid(String key, Boolean value, Map map) {
        if (map != null && value != null) map.put(key, value);
    }

    public static void putLongIfValid(String key, Long value, Map map) {
        if (map != null && value != null) map.put(key, value);
    }

    public static void putIntegerIfValid(String key, Integer value, Map map) {
        if (map != null && value != null) map.put(key, value);
    }

    public static void putObjectToStringIfValid(String key, Object value, Map map) {
        if (map != null && value != null) map.put(key, value.toString());
    }

    public static void putJsonArrayIfValid(String key, JSONArray value, Map map) {
        if (map != null && value != null && value.length() > 0) map.put(key, value);
    }
}
