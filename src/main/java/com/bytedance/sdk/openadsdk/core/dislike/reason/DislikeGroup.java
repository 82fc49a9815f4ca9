package com.bytedance.sdk.openadsdk.core.dislike.reason;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The dislike reasons of an ad, kept as the reply's own keys. Enabled when the reply gave any;
 * AdModel.toJson puts the keys back into the ad's object (writeTo).
 */
public class DislikeGroup {
    private final JSONObject data;

    public DislikeGroup(JSONObject data) {
        this.data = data == null ? new JSONObject() : data;
    }

    public boolean isEnabled() {
        return data.length() > 0;
    }

    public void writeTo(JSONObject json) {
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                json.put(key, data.opt(key));
            } catch (JSONException ignored) {
                // a value JSON cannot hold is left out
            }
        }
    }
}
