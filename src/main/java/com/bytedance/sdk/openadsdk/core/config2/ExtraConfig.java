package com.bytedance.sdk.openadsdk.core.config2;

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
}
