package com.bytedance.sdk.openadsdk.core.config2;

import org.json.JSONObject;

/**
 * Part of an ad's reply kept as its own keys (see JsonPart).
 */
public class KeywordConfig extends JsonPart {
    public KeywordConfig(JSONObject data) {
        super(data);
    }
}
