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
    private static final Map<String, PreferenceStore> instances = new ConcurrentHashMap<>();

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

    @Override
    public void putInt(String s, int i2) {
        ProviderStore.put(name, s, Integer.valueOf(i2));
    }

    @Override
    public void putLong(String s, long i2) {
        ProviderStore.put(name, s, Long.valueOf(i2));
    }

    @Override
    public void putFloat(String s, float i2) {
        ProviderStore.put(name, s, Float.valueOf(i2));
    }

    @Override
    public void putBoolean(String s, boolean i2) {
        ProviderStore.put(name, s, Boolean.valueOf(i2));
    }

    @Override
    public void putString(String s, String i2) {
        ProviderStore.put(name, s, i2);
    }

    @Override
    public void putStringSet(String s, Set<String> i2) {
        ProviderStore.put(name, s, i2);
    }

    @Override
    public int getInt(String s, int i2) {
        return ProviderStore.getInt(name, s, i2);
    }

    @Override
    public long getLong(String s, long i2) {
        return ProviderStore.getLong(name, s, i2);
    }

    @Override
    public float getFloat(String s, float i2) {
        return ProviderStore.getFloat(name, s, i2);
    }

    @Override
    public boolean getBoolean(String s, boolean i2) {
        return ProviderStore.getBoolean(name, s, i2);
    }

    @Override
    public String getString(String s, String i2) {
        return ProviderStore.getString(name, s, i2);
    }

    @Override
    public Set<String> getStringSet(String s, Set<String> i2) {
        return ProviderStore.getStringSet(name, s, i2);
    }

    @Override
    public Map<String, ?> getAll() {
        return ProviderStore.getAll(name);
    }

    @Override
    public void remove(String s) {
        ProviderStore.remove(name, s);
    }

    @Override
    public void removeAll() {
        ProviderStore.removeAll(name);
    }
}
