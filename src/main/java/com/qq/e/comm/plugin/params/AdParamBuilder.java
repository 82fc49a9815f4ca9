package com.qq.e.comm.plugin.params;

import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK parameters sent with requests and reports: SDK version, built-in plugin version and
 * the app id the plugin was started with. Whether requests carry the flag of them is a setting
 * (off by default).
 */
public class AdParamBuilder {
    private static final AdParamBuilder INSTANCE = new AdParamBuilder();

    public static AdParamBuilder getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(PluginManager pluginManager) {
        SettingsStore store = pluginManager == null ? null : pluginManager.getStore();
        return store != null && store.getInt("ad_params", 0) == 1;
    }

    public JSONObject build(PluginManager pluginManager) {
        JSONObject json = new JSONObject();
        try {
            json.put("sdk", SDKStatus.getSDKVersion());
            json.put("plugin", SDKStatus.getBuildInPluginVersion());
            if (pluginManager != null && pluginManager.getPluginLoader() != null) {
                json.putOpt("appid", pluginManager.getPluginLoader().getId());
            }
        } catch (JSONException ignored) {
            // Plain values: put does not fail.
        }
        return json;
    }
}
