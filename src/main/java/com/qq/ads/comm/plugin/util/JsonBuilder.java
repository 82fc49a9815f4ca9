package com.qq.ads.comm.plugin.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a JSON object by chained puts; a put that fails is skipped.
 */
public class JsonBuilder {

    private final JSONObject json = new JSONObject();

    public JsonBuilder put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Logger2.error(e.getMessage(), e);
        }
        return this;
    }

    public JSONObject build() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
