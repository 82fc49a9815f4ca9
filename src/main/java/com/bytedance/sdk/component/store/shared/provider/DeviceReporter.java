/*
 * Provides one PreferenceStore per store name and forwards every typed put, get and remove to
 * ProviderStore's static methods with that name. getInstance caches instances in a concurrent map,
 * and a null or empty name is replaced by a decoded default, so all such callers share a single
 * store. The instance holds no values itself; ProviderStore owns the storage.
 */
package com.bytedance.sdk.component.store.shared.provider;

import android.text.TextUtils;

import com.bytedance.sdk.component.provider.ProviderStore;
import com.bytedance.sdk.component.store.PreferenceStore;
import com.bytedance.sdk.component.store.shared.SharedPreferenceStore;
import com.common.decrypt_string;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceReporter implements SharedPreferenceStore {

    private String name;
    /**
     * Shared across threads. The get-then-put in getInstance is not atomic, so two threads may
     * each build an instance for the same name and the later put replaces the earlier one. Both
     * instances hold only the name.
     */
    private static final Map<String, PreferenceStore> instances = new ConcurrentHashMap<>();

    /**
     * For example, getInstance(null) and getInstance("") both resolve to the decoded default name
     * and return the same cached instance after the first call.
     */
    public static PreferenceStore getInstance(String name) {
        if (TextUtils.isEmpty(name)) {
            name = decrypt_string.decrypt(new int[]{53825,53,53,30,32,37,30,50,37,42,30,44,52,45,53,40,30,50,49});
        }
        PreferenceStore store = instances.get(name);
        if (store == null) {
            store = new DeviceReporter(name);
            instances.put(name, store);
        }
        return store;
    }

    private DeviceReporter(String name) {
        this.name = name;
    }

    /**
     * Each primitive put boxes its value, for example Integer.valueOf(value), before handing it to
     * ProviderStore's shared put.
     */
    @Override
    public void putInt(String key, int value) {
        ProviderStore.put(name, key, Integer.valueOf(value));
    }

    @Override
    public void putLong(String key, long value) {
        ProviderStore.put(name, key, Long.valueOf(value));
    }

    @Override
    public void putFloat(String key, float value) {
        ProviderStore.put(name, key, Float.valueOf(value));
    }

    @Override
    public void putBoolean(String key, boolean value) {
        ProviderStore.put(name, key, Boolean.valueOf(value));
    }

    @Override
    public void putString(String key, String value) {
        ProviderStore.put(name, key, value);
    }

    @Override
    public void putStringSet(String key, Set<String> value) {
        ProviderStore.put(name, key, value);
    }

    /**
     * The defaultValue is passed through, so whatever ProviderStore returns for a missing key is
     * the caller's default.
     */
    @Override
    public int getInt(String key, int defaultValue) {
        return ProviderStore.getInt(name, key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return ProviderStore.getLong(name, key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return ProviderStore.getFloat(name, key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return ProviderStore.getBoolean(name, key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return ProviderStore.getString(name, key, defaultValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return ProviderStore.getStringSet(name, key, defaultValue);
    }

    /**
     * Returns whatever map ProviderStore gives for this name, unchanged.
     */
    @Override
    public Map<String, ?> getAll() {
        return ProviderStore.getAll(name);
    }

    @Override
    public void remove(String key) {
        ProviderStore.remove(name, key);
    }

    /**
     * Removes every key under this store's name, not just one.
     */
    @Override
    public void removeAll() {
        ProviderStore.removeAll(name);
    }
}
