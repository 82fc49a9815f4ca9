package com.vivo.mobilead.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Turns a JSON object text into nested maps and lists.
 */
public class JsonMapUtil {

    /**
     * Parses the text into a map; nesting deeper than maxDepth is kept as the JSON text. Bad JSON
     * gives null.
     */
    public static Map<String, Object> toMap(String json, int maxDepth) {
        try {
            return toMap(new JSONObject(json), maxDepth);
        } catch (Exception e) {
            VADLog.w("JsonMapUtil", "bad json: " + e.getMessage());
            return null;
        }
    }

    private static Map<String, Object> toMap(JSONObject object, int depth) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, convert(object.opt(key), depth - 1));
        }
        return map;
    }

    private static Object convert(Object value, int depth) {
        if (value instanceof JSONObject) {
            return depth > 0 ? toMap((JSONObject) value, depth) : value.toString();
        }
        if (value instanceof JSONArray) {
            if (depth <= 0) {
                return value.toString();
            }
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(array.opt(i), depth - 1));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
