package com.bytedance.adsdk.extract;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Returns the first argument, or the second one (the default) when the first is null or empty.
 */
public class DefaultExtractor implements Extractor {
    @Override
    public Object extract(JSONObject input, Object[] args) {
        if (args == null || args.length == 0) {
            return null;
        }
        Object value = args[0];
        if ((value == null || TextUtils.isEmpty(String.valueOf(value))) && args.length > 1) {
            return args[1];
        }
        return value;
    }
}
