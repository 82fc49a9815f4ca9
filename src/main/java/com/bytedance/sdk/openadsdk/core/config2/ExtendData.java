package com.bytedance.sdk.openadsdk.core.config2;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Read from the ad reply under the keys AdModel.toJson writes it back with (top-level keys of the ad).
 */
public class ExtendData {
    private JSONObject data;

    public ExtendData(JSONObject json) {
        if (json == null) {
            return;
        }
        data = json.optJSONObject(decrypt_string.decrypt(new int[]{28380, 191, 179, 169, 172, 179, 178}));
    }

    public JSONObject getData() {
        return data;
    }
}
