package com.qq.ads.comm.plugin.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a JSON object by chained puts; a put that fails is skipped.
 */
public class JsonBuilder {

    private final JSONObject json;

    public JsonBuilder() {
        this.json = new JSONObject();
    }

    /** Starts from a copy of base (empty when base is null). */
    public JsonBuilder(JSONObject base) {
        JSONObject copy;
        try {
            copy = base == null ? new JSONObject() : new JSONObject(base.toString());
        } catch (JSONException e) {
            copy = new JSONObject();
        }
        this.json = copy;
    }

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

    public JSONObject getJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
