package com.bytedance.sdk.openadsdk.core.config2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * A part of an ad's reply kept as its own keys; AdModel.toJson puts them back into the ad's
 * top-level object (writeTo). A value JSON cannot hold is left out.
 */
public class JsonPart {
    protected final JSONObject data;

    public JsonPart(JSONObject data) {
        this.data = data == null ? new JSONObject() : data;
    }

    public void writeTo(JSONObject json) {
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                json.put(key, data.opt(key));
            } catch (JSONException ignored) {
                // left out
            }
        }
    }
}
