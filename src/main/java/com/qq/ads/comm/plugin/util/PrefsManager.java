/*
 * Syncs a stored device id with a switch in the plugin settings store. When the switch is above 0,
 * checkAndSync writes DeviceUtil.getDeviceId() into a private SharedPreferences file. Otherwise it
 * removes a key from such a file. The single instance is created lazily with double-checked
 * locking.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;

/**
 * SharedPreferences 封装类
 */
public class PrefsManager {

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile PrefsManager instance;

    private PrefsManager() {
    }

    /**
     * 从 SharedPreferences 中移除已保存的值
     */
    private void clearStoredValue() {
        SharedPreferences prefs = PluginManager.getInstance().getAppContext().getApplicationContext().getSharedPreferences(decrypt_string.decrypt(new int[]{44339, 113, 70, 84, 95, 74, 96, 87, 88, 122, 93, 85, 92, 64}), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(decrypt_string.decrypt(new int[]{57249, 147, 194, 146, 152, 195, 150, 150, 151, 153, 152}));
        // apply writes to disk asynchronously, so the removal is not yet durable when this
        // returns.
        editor.apply();
    }

    public static PrefsManager getInstance() {
        if (instance == null) {
            synchronized (PrefsManager.class) {
                if (instance == null) {
                    instance = new PrefsManager();
                }
            }
        }
        return instance;
    }

    /**
     * 保存设备信息到 SharedPreferences
     */
    private void saveDeviceInfo() {
        SharedPreferences prefs = PluginManager.getInstance().getAppContext().getApplicationContext().getSharedPreferences(decrypt_string.decrypt(new int[]{42628, 198, 241, 227, 232, 253, 215, 224, 239, 205, 234, 226, 235, 247}), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(decrypt_string.decrypt(new int[]{30625, 147, 194, 146, 152, 195, 150, 150, 151, 153, 152}), DeviceUtil.getDeviceId());
        editor.apply();
    }

    /**
     * A missing setting reads as 0 and therefore clears the value. Any exception is only logged,
     * leaving stored preferences as they were.
     */
    public void checkAndSync() {
        try {
            SettingsStore store = PluginManager.getInstance().getStore();
            String configKey = decrypt_string.decrypt(new int[]{20543, 93, 74, 88, 83, 70, 109, 94, 75, 90});
            int enableStatus = store.getInt(configKey, 0);
            if (enableStatus > 0) {
                saveDeviceInfo();
                return;
            }
            clearStoredValue();
        } catch (Exception e) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{49557, 215, 224, 242, 249, 236, 181, 220, 251, 252, 225, 181, 240, 251, 246, 250, 224, 251, 225, 240, 231, 181, 240, 237, 246, 240, 229, 225, 252, 250, 251, 175, 181}) + e.getMessage());
        }
    }

}
