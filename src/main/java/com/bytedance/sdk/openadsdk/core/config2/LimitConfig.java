package com.bytedance.sdk.openadsdk.core.config2;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Limit settings of an ad (min, max, level), read under the keys AdModel.toJson writes them with.
 * Missing keys take AdModel's own fallbacks (0, 90, 90).
 */
public class LimitConfig {
    private int min;
    private int max = 90;
    private int level = 90;

    public LimitConfig(JSONObject json) {
        if (json == null) {
            return;
        }
        min = json.optInt(decrypt_string.decrypt(new int[]{34778, 169, 178, 181, 173, 133, 174, 163, 170, 191}), min);
        max = json.optInt(decrypt_string.decrypt(new int[]{33641, 11, 5, 8, 7, 2}), max);
        level = json.optInt(decrypt_string.decrypt(new int[]{25600, 104, 97, 108, 102, 95, 98, 108, 97, 110, 107}), level);
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getLevel() {
        return level;
    }
}
