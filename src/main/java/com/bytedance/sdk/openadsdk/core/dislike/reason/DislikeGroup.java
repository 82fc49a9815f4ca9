package com.bytedance.sdk.openadsdk.core.dislike.reason;

import com.bytedance.sdk.openadsdk.core.config2.JsonPart;

import org.json.JSONObject;

/**
 * The dislike reasons of an ad, kept as the reply's own keys (see JsonPart). Enabled when the
 * reply gave any.
 */
public class DislikeGroup extends JsonPart {
    public DislikeGroup(JSONObject data) {
        super(data);
    }

    public boolean isEnabled() {
        return data.length() > 0;
    }
}
