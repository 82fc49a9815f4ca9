package com.bytedance.sdk.component.store;

import java.util.Map;
import java.util.Set;

/**
 * A named key-value store of the SDK's settings.
 */
public interface PreferenceStore {

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putFloat(String key, float value);

    void putBoolean(String key, boolean value);

    void putString(String key, String value);

    void putStringSet(String key, Set<String> value);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    float getFloat(String key, float defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    String getString(String key, String defaultValue);

    Set<String> getStringSet(String key, Set<String> defaultValue);

    Map<String, ?> getAll();

    void remove(String key);

    void removeAll();
}
