package com.qq.ads.comm.plugin.util;

import org.json.JSONObject;

/**
 * JSON helpers.
 */
public class JsonUtil {
    /** Null or without keys. */
    public static boolean isEmpty(JSONObject json) {
        return json == null || json.length() == 0;
    }
}
