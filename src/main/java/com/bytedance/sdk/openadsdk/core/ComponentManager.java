package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.component.storage.PreferenceStore;
import com.bytedance.sdk.openadsdk.core.device.StoreProvider;

import java.util.Map;

/**
 * The SDK's own preference store, where its components keep small flags and texts between runs.
 * The static getters hand out the store itself; the instance reads and writes single values.
 */
public class ComponentManager {
    private static final String STORE_NAME = "tt_sdk_component_prefs";
    private static final ComponentManager INSTANCE = new ComponentManager();

    public static ComponentManager getInstance() {
        return INSTANCE;
    }

    public static PreferenceStore getPreferences() {
        return StoreProvider.getStore(STORE_NAME);
    }

    /** The same store as getPreferences. */
    public static PreferenceStore getPreferenceStore() {
        return getPreferences();
    }

    /** The same store as getPreferences. */
    public static PreferenceStore getStore() {
        return getPreferences();
    }

    public String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        getPreferences().putString(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Map<String, ?> all = getPreferences().getAll();
        Object value = all == null ? null : all.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }
}
