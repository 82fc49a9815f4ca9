package com.bytedance.sdk.component.utils;

import org.json.JSONObject;

/**
 * Writes an object as text for logs: maps, collections, arrays and JSON as JSON text, anything
 * else as its toString.
 */
public class ObjectFormatter {

    public static StringBuilder format(Object object) {
        Object wrapped = JSONObject.wrap(object);
        return new StringBuilder(String.valueOf(wrapped != null ? wrapped : object));
    }
}
