package com.bytedance.sdk.openadsdk.core.config2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Part of an ad's reply kept as its own keys; AdModel.toJson puts them back into the ad's
 * top-level object (writeTo).
 */
public class PlaybackInfo {
    private final JSONObject data;

    public PlaybackInfo(JSONObject data) {
        this.data = data == null ? new JSONObject() : data;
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
