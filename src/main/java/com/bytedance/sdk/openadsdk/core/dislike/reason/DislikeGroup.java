package com.bytedance.sdk.openadsdk.core.dislike.reason;

import com.bytedance.sdk.openadsdk.core.config2.JsonPart;

import org.json.JSONObject;

/**
 * The dislike reasons of an ad, kept as the reply's own keys (see JsonPart). Enabled when the
 * reply gave any.
 */
public class DislikeGroup extends JsonPart {
    private volatile String customReason;

    public DislikeGroup(JSONObject data) {
        super(data);
    }

    public boolean isEnabled() {
        return data.length() > 0;
    }

    /** The reason shown in the host's own words (the renderer passes its template's name). */
    public void setCustomReason(String customReason) {
        this.customReason = customReason;
    }

    public String getCustomReason() {
        return customReason;
    }
}
