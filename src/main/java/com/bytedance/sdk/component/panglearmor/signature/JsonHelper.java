package com.bytedance.sdk.component.panglearmor.signature;

import java.util.List;

import org.json.JSONArray;

final class JsonHelper {

    private JsonHelper() {
    }

    /**
     * The list's strings, in order, as a JSON array.
     */
    static JSONArray toJson(List<String> list) {
        JSONArray array = new JSONArray();
        for (String value : list) {
            array.put(value);
        }
        return array;
    }
}
