package com.bytedance.sdk.openadsdk.core.config2;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Read from the ad reply under the keys AdModel.toJson writes it back with.
 */
public class AdSourceInfo {
    private String url;
    private String name;
    private String id;

    public AdSourceInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        url = json.optString(decrypt_string.decrypt(new int[]{60382, 171, 185, 187, 176, 129, 186, 183, 191, 178, 177, 185, 129, 171, 172, 178}), null);
        name = json.optString(decrypt_string.decrypt(new int[]{23768, 173, 191, 189, 182, 135, 188, 177, 185, 180, 183, 191, 135, 181, 188, 237}), null);
        id = json.optString(decrypt_string.decrypt(new int[]{50183, 99, 110, 102, 107, 104, 96, 88, 116, 115, 126, 107, 98}), null);
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
