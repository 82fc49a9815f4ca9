/*
 * Collects key-value pairs in a thread-safe map and renders them as one JSON object string. put
 * drops empty keys and null values, which ConcurrentHashMap would reject anyway, and returns this
 * for chaining.
 */
package com.bytedance.sdk.component.bridge;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonParams {

    private final Map<String, Object> params = new ConcurrentHashMap<>();

    public static JsonParams create() {
        return new JsonParams();
    }

    private JsonParams() {
    }

    public JsonParams put(String key, Object value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            params.put(key, value);
        }
        return this;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        // Key order follows the map's iteration order, not insertion order.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                // Any entry JSONObject refuses, such as a non-finite Double, makes the whole
                // result a fixed decoded string instead of a partial object.
                return decrypt_string.decrypt(new int[]{62713});
            }
        }
        return json.toString();
    }
}
