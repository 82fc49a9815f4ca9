package com.qq.e.comm.plugin.cache;

import org.json.JSONObject;

/**
 * The ad part of a cached item, as the expiry lookup takes it.
 */
public class AdInfo {
    private final JSONObject json;

    public AdInfo(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }
}
