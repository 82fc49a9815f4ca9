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

    /** Copies the content's entries (when it is a JSON object) into json. */
    public void appendTo(JSONObject json) {
        JSONObject content = toJson();
        if (content == null || json == null) {
            return;
        }
        java.util.Iterator<String> keys = content.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                json.put(key, content.opt(key));
            } catch (org.json.JSONException ignored) {
            }
        }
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
