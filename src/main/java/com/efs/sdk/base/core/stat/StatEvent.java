package com.efs.sdk.base.core.stat;

import org.json.JSONObject;

/** One stat record: category, action and app id plus named values, sent as JSON. */
public class StatEvent {
    private final JSONObject values = new JSONObject();

    public StatEvent(String category, String action, String appId) {
        put("category", category);
        put("action", action);
        put("appid", appId);
    }

    public void put(String key, Object value) {
        try {
            values.put(key, value);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
