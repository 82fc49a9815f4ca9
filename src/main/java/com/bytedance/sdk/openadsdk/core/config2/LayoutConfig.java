package com.bytedance.sdk.openadsdk.core.config2;

import org.json.JSONObject;

/**
 * The layout object of an ad, kept as it came (AdModel.setLayoutConfig) and written back as is.
 */
public class LayoutConfig {
    private final JSONObject json;

    public LayoutConfig(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJson() {
        return json;
    }
}
