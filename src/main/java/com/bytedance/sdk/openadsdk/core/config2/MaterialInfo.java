package com.bytedance.sdk.openadsdk.core.config2;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Read from the ad reply under the keys AdModel.toJson writes it back with (top-level keys of the ad).
 */
public class MaterialInfo {
    private String id;

    public MaterialInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        id = json.optString(decrypt_string.decrypt(new int[]{59334, 177, 165, 153, 171, 175, 168, 175, 167, 182, 182, 153, 175, 168, 160, 169}), null);
    }

    public String getId() {
        return id;
    }
}
