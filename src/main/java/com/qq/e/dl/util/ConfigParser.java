package com.qq.e.dl.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads an engine config text into its JSON object; empty or malformed text gives null.
 */
public class ConfigParser {

    public static JSONObject parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
