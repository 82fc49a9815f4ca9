package com.bytedance.sdk.openadsdk.core.config2;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Read from the ad reply under the keys AdModel.toJson writes it back with.
 */
public class StageConfig {
    private int startId;
    private int endId;
    private int defaultId;
    private long time;
    private int count;
    private JSONObject params;

    public StageConfig(JSONObject json) {
        if (json == null) {
            return;
        }
        startId = json.optInt(decrypt_string.decrypt(new int[]{2030, 156, 139, 153, 143, 156, 138, 177, 130, 135, 152, 139, 177, 138, 139, 139, 158, 177, 130, 135, 128, 133, 177, 155, 157, 139, 156, 177, 135, 138}));
        endId = json.optInt(decrypt_string.decrypt(new int[]{64020, 102, 113, 99, 117, 102, 112, 75, 120, 125, 98, 113, 75, 112, 113, 113, 100, 75, 120, 125, 122, 127, 75, 102, 113, 101, 97, 113, 103, 96, 75, 125, 112}));
        defaultId = json.optInt(decrypt_string.decrypt(new int[]{40903, 181, 162, 176, 166, 181, 163, 152, 171, 174, 177, 162, 152, 163, 162, 162, 183, 152, 171, 174, 169, 172, 152, 181, 168, 168, 170, 152, 174, 163}));
        time = json.optLong(decrypt_string.decrypt(new int[]{20628, 230, 241, 227, 245, 230, 240, 203, 248, 253, 226, 241, 203, 248, 245, 231, 224, 203, 224, 253, 249, 241}));
        count = json.optInt(decrypt_string.decrypt(new int[]{8756, 70, 81, 85, 67, 70, 80, 107, 88, 93, 66, 81, 107, 71, 92, 91, 70, 64, 107, 64, 91, 65, 87, 92, 107, 68, 85, 70, 85, 89, 71}));
        params = json.optJSONObject(decrypt_string.decrypt(new int[]{63851, 25, 14, 10, 28, 25, 15, 52, 7, 2, 29, 14, 52, 14, 19, 31, 25, 10, 52, 27, 10, 5, 12, 7, 14, 52, 24, 8, 3, 14, 6, 14, 52, 27, 10, 25, 10, 6, 24}));
    }

    public int getStartId() {
        return startId;
    }

    public int getEndId() {
        return endId;
    }

    public int getDefaultId() {
        return defaultId;
    }

    public long getTime() {
        return time;
    }

    public int getCount() {
        return count;
    }

    public JSONObject getParams() {
        return params;
    }
}
