package com.bytedance.sdk.openadsdk.core.config2;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Read from the ad reply under the keys AdModel.toJson writes it back with (top-level keys of the ad).
 */
public class CardInfo {
    private JSONObject data;

    public CardInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        data = json.optJSONObject(decrypt_string.decrypt(new int[]{61299, 31, 26, 5, 22, 44, 26, 29, 21, 28}));
    }

    public JSONObject getData() {
        return data;
    }
}
