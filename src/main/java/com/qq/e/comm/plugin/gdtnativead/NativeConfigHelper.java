package com.qq.e.comm.plugin.gdtnativead;

import com.qq.e.comm.plugin.core.PluginManager;

import org.json.JSONObject;

/**
 * The native ad settings of a placement: the JSON object the SDK settings keep under the
 * placement id; an empty object (all defaults) when there is none.
 */
public class NativeConfigHelper {
    public static JSONObject getConfig(String posId) {
        JSONObject config = PluginManager.getInstance().getStore().getJson(posId);
        return config != null ? config : new JSONObject();
    }
}
