package com.bytedance.sdk.openadsdk.core.device;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values for a plugin bridge call, built by chained put calls; the bridge receives the map.
 */
public class ParamBuilder<K, V> {
    private final Map<K, V> values = new HashMap<>();

    public ParamBuilder<K, V> put(K key, V value) {
        values.put(key, value);
        return this;
    }

    public Map<K, V> build() {
        return values;
    }

    public ParamBuilder<K, V> withAll(Map<K, V> all) {
        if (all != null) {
            values.putAll(all);
        }
        return this;
    }

    public ParamBuilder<K, V> remove(K key) {
        values.remove(key);
        return this;
    }
}
