package com.valtevio.rhsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The developer's key/value settings (read from the params asset). Missing keys give null, 0 or
 * false; numbers and flags are parsed from their text.
 */
public class SDKParams {
    private final Map<String, String> values;

    public SDKParams(Map<String, String> values) {
        this.values = values == null ? new HashMap<String, String>() : new HashMap<String, String>(values);
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public String getString(String key) {
        return values.get(key);
    }

    public int getInt(String key) {
        String value = values.get(key);
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean getBoolean(String key) {
        String value = values.get(key);
        return value != null && Boolean.parseBoolean(value.trim());
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
