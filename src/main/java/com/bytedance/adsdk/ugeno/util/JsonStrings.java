package com.bytedance.adsdk.ugeno.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * JSON helpers for template text: parsing with a fallback, and merging arrays and objects in
 * place.
 */
public class JsonStrings {

    public static JSONObject parseJsonObject(String text, JSONObject defaultValue) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static JSONArray toJSONArray(String text, JSONArray defaultValue) {
        try {
            return new JSONArray(text);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** Appends every element of from to the end of into. */
    public static void mergeArrays(JSONArray into, JSONArray from) {
        if (into == null || from == null) {
            return;
        }
        for (int i = 0; i < from.length(); i++) {
            into.put(from.opt(i));
        }
    }

    /** Copies into child each key of parent that child does not have yet. */
    public static void merge(JSONObject parent, JSONObject child) {
        if (parent == null || child == null) {
            return;
        }
        Iterator<String> keys = parent.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!child.has(key)) {
                try {
                    child.put(key, parent.opt(key));
                } catch (Exception ignored) {
                }
            }
        }
    }
}
