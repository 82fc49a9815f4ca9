package com.bytedance.sdk.openadsdk.core.config2;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Read from the ad reply under the keys AdModel.toJson writes it back with (top-level keys of the ad).
 */
public class DownloadController {
    private int downloadMode;

    public DownloadController(JSONObject json) {
        if (json == null) {
            return;
        }
        downloadMode = json.optInt(decrypt_string.decrypt(new int[]{41183, 187, 176, 168, 177, 179, 176, 190, 187, 128, 172, 187, 180, 128, 188, 176, 177, 185}));
    }

    public int getDownloadMode() {
        return downloadMode;
    }
}
