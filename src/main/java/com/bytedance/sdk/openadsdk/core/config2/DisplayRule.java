package com.bytedance.sdk.openadsdk.core.config2;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Read from the ad reply under the keys AdModel.toJson writes it back with.
 */
public class DisplayRule {
    private long startTime;
    private long endTime;
    private int mode;

    public DisplayRule(JSONObject json) {
        if (json == null) {
            return;
        }
        startTime = json.optLong(decrypt_string.decrypt(new int[]{18194, 113, 126, 123, 113, 121, 77, 102, 96, 123, 117, 117, 119, 96, 77, 102, 107, 98, 119}));
        endTime = json.optLong(decrypt_string.decrypt(new int[]{55000, 171, 176, 185, 179, 189, 135, 171, 172, 185, 170, 172, 135, 172, 177, 181, 189}));
        mode = json.optInt(decrypt_string.decrypt(new int[]{42079, 44, 55, 62, 52, 58, 0, 58, 49, 59, 0, 43, 54, 50, 58}));
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getMode() {
        return mode;
    }
}
