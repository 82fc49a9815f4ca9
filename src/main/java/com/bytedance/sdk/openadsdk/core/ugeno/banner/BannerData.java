package com.bytedance.sdk.openadsdk.core.ugeno.banner;

import org.json.JSONObject;

/**
 * Data of a banner (carousel) ad: the context JSON its pages were rendered with, from which an
 * ad's meta can be rebuilt.
 */
public class BannerData {
    private final JSONObject contextJson;

    public BannerData(JSONObject contextJson) {
        this.contextJson = contextJson;
    }

    public JSONObject getContextJson() {
        return contextJson;
    }
}
