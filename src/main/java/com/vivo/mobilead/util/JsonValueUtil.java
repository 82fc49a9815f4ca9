package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

/**
 * JSON reads with the caller's fallback.
 */
public class JsonValueUtil {

    /** The key's text, or defValue when it is missing or empty. */
    public static String getString(String key, JSONObject json, String defValue) {
        String value = JsonParserUtil.getString(key, json);
        return TextUtils.isEmpty(value) ? defValue : value;
    }
}
