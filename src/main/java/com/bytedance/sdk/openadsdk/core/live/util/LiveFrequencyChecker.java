/*
 * Reads frequency-control settings for live content. getCount(Map) pulls a counter from a
 * parameter map. getCount(String), isEligible and hasActiveItem parse a JSON string holding a
 * control object with a global status and an array of item configs. An item is active when its
 * status is 1 and both its value and time are positive. isEligible is true only when the control
 * object is present and no item is active. Every method turns parse or cast failures into 0 or
 * false instead of throwing.
 */
package com.bytedance.sdk.openadsdk.core.live.util;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveFrequencyChecker {
    /**
     * Returns the Integer stored under a fixed key, or 0 when the key is absent. A null map or a
     * non-Integer value throws inside the try and also yields 0.
     */
    public static int getCount(Map<String, Object> frequencyMap) {
        int count = 0;
        try {
            Integer countObj = (Integer) frequencyMap.get(decrypt_string.decrypt(new int[]{12636, 48, 53, 42, 57, 3, 47, 61, 61, 47, 3, 44, 61, 46, 61, 49, 3, 53, 50, 40, 57, 46, 61, 63, 40, 53, 51, 50, 3, 40, 37, 44, 57}));
            if (countObj != null) {
                count = countObj.intValue();
            }
            return count;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * How many items of the material's frequency control are active (status 1 with a positive
     * value and time, as hasActiveItem counts them); 0 when the control is off (global status not
     * 1), missing or unparsable.
     */
    public static int getCount(String frequencyControl) {
        int count = 0;
        try {
            // A null or malformed string throws here and is caught, returning 0. A missing control
            // object throws on the next line and is handled the same way.
            JSONObject controlObj = new JSONObject(frequencyControl).optJSONObject(decrypt_string.decrypt(new int[]{65, 36, 47, 53, 36, 51, 30, 51, 36, 48, 52, 36, 50, 53}));
            JSONArray configs = controlObj.optJSONArray(decrypt_string.decrypt(new int[]{64117, 28, 27, 22, 7, 42, 22, 26, 0, 5, 26, 27}));
            // With a global status other than 1 nothing is counted. For example, global status 1
            // with items {status 1, value 3, time 10}, {status 1, value 0, time 10} and {status 0,
            // value 2, time 5} gives a count of 1.
            if (controlObj.optInt(decrypt_string.decrypt(new int[]{12810, 107, 105, 126, 99, 124, 99, 126, 115, 85, 126, 115, 122, 111})) != 1 || configs == null) {
                return 0;
            }
            for (int i = 0; i < configs.length(); i++) {
                JSONObject config = configs.optJSONObject(i);
                if (config != null
                        && config.optInt(decrypt_string.decrypt(new int[]{4513, 200, 207, 213, 196, 211, 192, 194, 213, 200, 206, 207, 254, 213, 216, 209, 196})) == 1
                        && config.optInt(decrypt_string.decrypt(new int[]{1029, 113, 100, 118, 110, 90, 113, 108, 104, 96})) > 0
                        && config.optLong(decrypt_string.decrypt(new int[]{21074, 36, 51, 62, 39, 55})) > 0) {
                    count++;
                }
            }
        } catch (Exception e) {
            return 0;
        }
        return count;
    }

    /**
     * An empty string, one without the control object read here, or any parse error returns false.
     */
    public static boolean isEligible(String frequencyControl) {
        try {
            if (TextUtils.isEmpty(frequencyControl)) {
                return false;
            }
            JSONObject jsonObject = new JSONObject(frequencyControl);
            JSONObject controlObj = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{8101, 192, 203, 209, 192, 215, 250, 215, 192, 212, 208, 192, 214, 209}));
            if (controlObj == null) {
                return false;
            }
            // Eligibility is the negation of hasActiveItem. A control whose global status is not
            // 1, or whose config array is missing, therefore counts as eligible.
            return !hasActiveItem(frequencyControl);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads the same nested object and fields as getCount(String), using identical key arguments.
     * It stops at the first active item instead of counting them all.
     */
    private static boolean hasActiveItem(String frequencyControl) {
        try {
            if (TextUtils.isEmpty(frequencyControl)) {
                return false;
            }
            JSONObject jsonObject = new JSONObject(frequencyControl);
            JSONObject controlObj = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{65, 36, 47, 53, 36, 51, 30, 51, 36, 48, 52, 36, 50, 53}));
            if (controlObj == null) {
                return false;
            }
            int globalStatus = controlObj.optInt(decrypt_string.decrypt(new int[]{12810, 107, 105, 126, 99, 124, 99, 126, 115, 85, 126, 115, 122, 111}));
            JSONArray configs = controlObj.optJSONArray(decrypt_string.decrypt(new int[]{64117, 28, 27, 22, 7, 42, 22, 26, 0, 5, 26, 27}));
            if (globalStatus == 1 && configs != null) {
                for (int i = 0; i < configs.length(); i++) {
                    JSONObject config = configs.optJSONObject(i);
                    int status = config.optInt(decrypt_string.decrypt(new int[]{4513, 200, 207, 213, 196, 211, 192, 194, 213, 200, 206, 207, 254, 213, 216, 209, 196}));
                    int value = config.optInt(decrypt_string.decrypt(new int[]{1029, 113, 100, 118, 110, 90, 113, 108, 104, 96}));
                    long time = config.optLong(decrypt_string.decrypt(new int[]{21074, 36, 51, 62, 39, 55}));
                    // All three conditions must hold. An item with status 1 but time 0 is skipped
                    // and the scan continues.
                    if (status == 1 && value > 0 && time > 0) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
