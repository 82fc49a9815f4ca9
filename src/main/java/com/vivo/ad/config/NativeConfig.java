package com.vivo.ad.config;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * An ad's native-render object, kept as the server sent it.
 */
public class NativeConfig implements Serializable {
    private final String raw;

    public NativeConfig(JSONObject json) {
        raw = json == null ? null : json.toString();
    }
}
