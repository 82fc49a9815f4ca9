package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.setting.GlobalSetting;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Adds the host app's extra user data (GlobalSetting) to a request under the given key.
 */
public class ExtraInfoUtil {
    public static void append(boolean enabled, JSONObject json, String key) {
        if (!enabled || json == null) {
            return;
        }
        Map<String, String> data = GlobalSetting.getExtraUserData();
        if (data == null || data.isEmpty()) {
            return;
        }
        try {
            json.put(key, new JSONObject(data));
        } catch (JSONException e) {
            Logger2.error(e.getMessage(), e);
        }
    }
}
