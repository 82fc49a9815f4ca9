/*
 * Wraps a parsed JSON root so callers can print the whole payload or read a message from a nested
 * header object. parse turns raw text into a wrapper and returns null for empty or malformed
 * input, while fromJson wraps any object, null included.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonWrapper {

    public JSONObject json;

    @Override
    public String toString() {
        return json == null ? decrypt_string.decrypt(new int[]{17581}) : json.toString();
    }

    public String getMessage() {
        // Falls back to a fixed default string when json or the header object is missing; a header
        // lacking the message key yields an empty string from optString.
        JSONObject header = json == null ? null : json.optJSONObject(decrypt_string.decrypt(new int[]{51512, 72, 93, 74, 94, 87, 74, 85, 89, 86, 91, 93, 103, 82, 75}));
        return header == null ? decrypt_string.decrypt(new int[]{23430}) : header.optString(decrypt_string.decrypt(new int[]{39821, 248, 255, 225}));
    }

    public static JsonWrapper parse(String raw) {
        if (TextUtils.isEmpty(raw)) return null;
        try {
            JSONObject root = new JSONObject(raw);
            return fromJson(root);
        } catch (JSONException ignored) {
            return null;
        }
    }

    public static JsonWrapper fromJson(JSONObject root) {
        JsonWrapper wrapper = new JsonWrapper();
        wrapper.json = root;
        return wrapper;
    }

}
