package com.bytedance.sdk.openadsdk.core.device;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values for a plugin bridge call, built by chained put calls; the bridge receives the map.
 */
public class ParamBuilder {
    private final Map<String, Object> values = new HashMap<>();

    public ParamBuilder put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public Map<String, Object> build() {
        return values;
    }
}
