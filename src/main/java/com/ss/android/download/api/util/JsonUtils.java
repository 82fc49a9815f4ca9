package com.ss.android.download.api.util;

import org.json.JSONObject;

/** JSON reading helpers of the download API models. */
public class JsonUtils {
    /** The long under key, also from a numeric string; 0 when absent or unreadable. */
    public static long optLong(JSONObject json, String key) {
        return com.ss.android.downloadlib.install.JsonUtils2.optLong(json, key);
    }
}
