/*
 * Returns, as text, the first argument whose String.valueOf form is non-empty and differs from one
 * decoded marker string, or null when no argument qualifies.
 */
package com.bytedance.adsdk.extract;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 获取第一个非空且不等于指定值的参数
 */
public class FirstValueExtractor implements Extractor {
    @Override
    public Object extract(JSONObject input, Object[] args) {
        if (args != null && args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                // A null element becomes the text "null" here, not an empty string, so it passes
                // the emptiness check.
                String s = String.valueOf(args[i]);
                if (!TextUtils.isEmpty(s) && !TextUtils.equals(s,decrypt_string.decrypt(new int[]{21938,220,199,222,222}))) {
                    return s;
                }
            }
        }
        return null;
    }
}
