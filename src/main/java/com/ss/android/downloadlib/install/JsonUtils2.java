package com.ss.android.downloadlib.install;

import org.json.JSONObject;

/** JSON helpers of the ad download layer. */
public class JsonUtils2 {
    /** The long under key, also when stored as a numeric string; 0 when absent, unparsable or json is null. */
    public static long optLong(JSONObject json, String key) {
        if (json == null || key == null) return 0;
        Object value = json.opt(key);
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }
}
