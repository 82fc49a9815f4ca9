package com.belvomex.sdk;

import java.util.List;

import org.json.JSONArray;

public final class JsonUtils2 {
    private JsonUtils2() {
    }

    public static JSONArray toJsonArray(List<String> values) {
        JSONArray array = new JSONArray();
        if (values != null) {
            for (String value : values) {
                array.put(value);
            }
        }
        return array;
    }
}
