package com.bytedance.sdk.openadsdk.core.local.parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns JSON text the page hands over into an object; text that is not a JSON object throws.
 */
public class LocalJsonParser {
    public static JSONObject parse(String json) throws JSONException {
        return new JSONObject(json);
    }
}
