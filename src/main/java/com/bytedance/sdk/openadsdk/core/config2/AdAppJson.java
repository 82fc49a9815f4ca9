package com.bytedance.sdk.openadsdk.core.config2;

import org.json.JSONObject;

/**
 * Part of an ad's reply kept as its own keys (see JsonPart).
 */
public class AdAppJson extends JsonPart {
    public AdAppJson(JSONObject data) {
        super(data);
    }
}
