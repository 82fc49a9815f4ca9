package com.qq.e.comm.plugin.config;

import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;

/**
 * The report config source; its address and key come from the settings.
 */
class ReportConfigLoader extends RemoteStore {

    static final String KEY_URL = "report_config_url";
    static final String KEY_NAME = "report_config_key";

    private static String setting(String key) {
        SettingsStore store = PluginManager.getInstance().getStore();
        return store == null ? null : store.getStringOrNull(key);
    }

    @Override
    protected String getUrl() {
        return setting(KEY_URL);
    }

    @Override
    protected int getType() {
        return 2;
    }

    @Override
    protected String getKey() {
        return setting(KEY_NAME);
    }
}
