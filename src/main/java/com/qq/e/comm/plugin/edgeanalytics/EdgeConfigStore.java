package com.qq.e.comm.plugin.edgeanalytics;

import com.qq.e.comm.plugin.stats.AdType;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Remote config values registered for edge analytics, by key. A value that is a JSON object
 * holds per-group (or per ad type) entries; other values are kept as text only.
 */
public class EdgeConfigStore {

    private static final Map<String, String> values = new ConcurrentHashMap<>();

    private static final Map<String, JSONObject> objects = new ConcurrentHashMap<>();

    public static void putValue(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        values.put(key, value);
        String trimmed = value.trim();
        if (trimmed.startsWith("{")) {
            try {
                objects.put(key, new JSONObject(trimmed));
                return;
            } catch (Exception ignored) {
                // Not an object: kept as text only.
            }
        }
        objects.remove(key);
    }

    public static String getString(String key) {
        return key == null ? null : values.get(key);
    }

    /**
     * The entry of the group in the key's object; null when there is no such object or entry, or
     * no group is given.
     */
    public static Object getValue(String key, String group) {
        if (key == null || group == null) {
            return null;
        }
        JSONObject obj = objects.get(key);
        return obj == null ? null : obj.opt(group);
    }

    /**
     * The ad type's entry in the key's object, when it is an object itself.
     */
    public static JSONObject getConfig(String key, AdType type) {
        if (key == null || type == null) {
            return null;
        }
        JSONObject obj = objects.get(key);
        return obj == null ? null : obj.optJSONObject(type.getTypeName());
    }

    /**
     * How many entries each object value holds, by key.
     */
    public static Map<String, Integer> getCounts() {
        Map<String, Integer> counts = new HashMap<>();
        for (Map.Entry<String, JSONObject> entry : objects.entrySet()) {
            counts.put(entry.getKey(), entry.getValue().length());
        }
        return counts;
    }

    public static void clear() {
        values.clear();
        objects.clear();
    }

    /** Keys whose stored value is a number: the settings level edge analytics set them at. */
    public static Map<String, Integer> getLevels() {
        Map<String, Integer> levels = new HashMap<>();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            try {
                levels.put(entry.getKey(), Integer.valueOf(entry.getValue().trim()));
            } catch (NumberFormatException ignored) {
                // Not a level.
            }
        }
        return levels;
    }
}
