/*
 * Looks up a string two levels down in the input JSON. It reads the object under a fixed decoded
 * key, then the object named by the second argument, then the key given by the first argument. It
 * falls back to the third argument whenever a step misses or the value is empty.
 */
package com.bytedance.adsdk.extract;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 获取输入中嵌套节点下 eventIdentifier 节点里 key 对应的值，
 * 未获取到或获取到的数据为空时，返回默认值
 */
public class NestedValueExtractor implements Extractor {
    @Override
    public Object extract(JSONObject input, Object[] args) {
        // Any argument count other than three returns null, not the default; String.valueOf turns
        // a null argument into "null", so a null key is not treated as empty.
        if (args != null && args.length == 3) {
            String defaultValue = String.valueOf(args[2]);
            String eventIdentifier = String.valueOf(args[1]);
            String key = String.valueOf(args[0]);
            if (TextUtils.isEmpty(key)){
                return defaultValue;
            }
            if (input == null) {
                return defaultValue;
            }
            JSONObject nested = input.optJSONObject(decrypt_string.decrypt(new int[]{54946,203,147,154,204}));
            if (nested == null) {
                return defaultValue;
            }
            JSONObject nestedChild = nested.optJSONObject(eventIdentifier);
            if (nestedChild == null) {
                return defaultValue;
            }
            String value = nestedChild.optString(key);
            if (TextUtils.isEmpty(value)) {
                return defaultValue;
            }
            return value;
        }
        return null;
    }
}
