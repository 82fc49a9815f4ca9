package com.bytedance.sdk.openadsdk.core.config2;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Threshold settings of an ad: mode, retry count, threshold value and step, read under the keys
 * AdModel.toJson writes them with. Missing keys take AdModel's own fallbacks (2, 16, 30, 1).
 */
public class ThresholdConfig {
    private int mode = 2;
    private int retry = 16;
    private int threshold = 30;
    private int step = 1;

    public ThresholdConfig(JSONObject json, String modeKey) {
        if (json == null) {
            return;
        }
        mode = json.optInt(modeKey, mode);
        retry = json.optInt(decrypt_string.decrypt(new int[]{15858, 158, 151, 148, 134, 173, 157, 128, 173, 128, 155, 149, 154, 134, 173, 159, 147, 128, 149, 155, 156}), retry);
        threshold = json.optInt(decrypt_string.decrypt(new int[]{23891, 39, 60, 35, 12, 60, 33, 12, 49, 60, 39, 39, 60, 62, 12, 62, 50, 33, 52, 58, 61}), threshold);
        step = json.optInt(decrypt_string.decrypt(new int[]{20066, 17, 9, 11, 18, 61, 17, 22, 27, 14, 7}), step);
    }

    public int getMode() {
        return mode;
    }

    public int getRetry() {
        return retry;
    }

    public int getThreshold() {
        return threshold;
    }

    public int getStep() {
        return step;
    }
}
