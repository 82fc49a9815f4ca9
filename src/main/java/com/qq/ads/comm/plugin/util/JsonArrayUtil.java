package com.qq.ads.comm.plugin.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** JSON helpers of the ad request and template code: emptiness, merging, copying. */
public class JsonArrayUtil {

    public static boolean isEmpty(JSONObject json) {
        return json == null || json.length() == 0;
    }

    public static boolean isEmpty(JSONArray array) {
        return array == null || array.length() == 0;
    }

    /**
     * Puts every key of source into target (a key in both takes source's value) and returns
     * target; a null target gives source.
     */
    public static JSONObject merge(JSONObject target, JSONObject source) throws JSONException {
        if (target == null) {
            return source;
        }
        if (source != null) {
            for (Iterator<String> it = source.keys(); it.hasNext(); ) {
                String key = it.next();
                target.put(key, source.opt(key));
            }
        }
        return target;
    }

    /** The elements of first, then those of second; null when both are null. */
    public static JSONArray mergeArrays(JSONArray first, JSONArray second) {
        if (first == null && second == null) {
            return null;
        }
        JSONArray merged = new JSONArray();
        for (JSONArray array : new JSONArray[]{first, second}) {
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    merged.put(array.opt(i));
                }
            }
        }
        return merged;
    }

    /** A deep copy; null for null or a value that does not parse back. */
    public static JSONObject copy(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    /** The object's top-level keys and values; an empty map for null. */
    public static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        if (json != null) {
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, json.opt(key));
            }
        }
        return map;
    }
}
