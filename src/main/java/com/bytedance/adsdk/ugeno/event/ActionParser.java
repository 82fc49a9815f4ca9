package com.bytedance.adsdk.ugeno.event;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Looks an action up by its key in the template header's action table and reads its type, target
 * and parameters. An empty key or one the table does not hold gives null.
 */
class ActionParser {

    static EventConfig.ActionItem parseItem(String key, JSONObject header) {
        if (TextUtils.isEmpty(key) || header == null) {
            return null;
        }
        JSONObject json = header.optJSONObject(key);
        if (json == null) {
            return null;
        }
        EventConfig.ActionItem item = new EventConfig.ActionItem();
        String type = json.optString("type");
        if (!TextUtils.isEmpty(type)) {
            item.setType(type);
        }
        item.setTarget(json.optString("target"));
        JSONObject params = json.optJSONObject("params");
        if (params != null) {
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                map.put(name, params.optString(name));
            }
            item.setParams(map);
        }
        return item;
    }
}
