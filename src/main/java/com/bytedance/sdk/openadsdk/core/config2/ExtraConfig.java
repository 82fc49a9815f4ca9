package com.bytedance.sdk.openadsdk.core.config2;

import org.json.JSONObject;

/**
 * The extra content string of an ad's extension config (AdModel.parse reads it, AdModel.toJson
 * writes it back two levels deep).
 */
public class ExtraConfig {
    private String content;

    public void parse(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /** The content as a JSON object; null when there is none or it is not JSON. */
    public JSONObject toJson() {
        if (content == null) {
            return null;
        }
        try {
            return new JSONObject(content);
        } catch (Exception e) {
            return null;
        }
    }
}
