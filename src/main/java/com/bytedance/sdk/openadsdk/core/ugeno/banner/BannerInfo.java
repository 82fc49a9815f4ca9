package com.bytedance.sdk.openadsdk.core.ugeno.banner;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Read from the ad reply under the keys AdModel.toJson writes it back with.
 */
public class BannerInfo {
    private String resourceId;
    private JSONObject data;
    private String version;
    private int scene;
    private JSONObject extra;
    private JSONObject json;

    public BannerInfo(JSONObject json) {
        this.json = json;
        if (json == null) {
            return;
        }
        resourceId = json.optString(decrypt_string.decrypt(new int[]{52614, 246, 244, 233, 226, 243, 229, 242, 217, 239, 232, 224, 233, 245}), null);
        data = json.optJSONObject(decrypt_string.decrypt(new int[]{28380, 191, 179, 169, 172, 179, 178}));
        version = json.optString(decrypt_string.decrypt(new int[]{37396, 102, 113, 122, 112, 113, 102, 75, 119, 123, 122, 114, 125, 115}), null);
        scene = json.optInt(decrypt_string.decrypt(new int[]{4057, 181, 176, 175, 188, 134, 171, 182, 182, 180, 134, 189, 184, 173, 184}));
        extra = json.optJSONObject(decrypt_string.decrypt(new int[]{15045, 160, 166, 154, 168, 164, 169, 169, 154, 166, 170, 171, 163}));
    }

    public String getResourceId() {
        return resourceId;
    }

    public JSONObject getData() {
        return data;
    }

    public String getVersion() {
        return version;
    }

    public int getScene() {
        return scene;
    }

    public JSONObject getExtra() {
        return extra;
    }

    /** The JSON this info was read from. */
    public JSONObject getJson() {
        return json;
    }
}
