package com.branolia.impl;

import com.branolia.impl.sdk.utils.JsonUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * An event step of the consent flow: the event it reports and its parameters.
 */
public class x0 extends u0 {

    private final String eventName;
    private final Map<String, String> parameters;

    x0(JSONObject step) {
        super(step);
        this.eventName = JsonUtils.getString(step, "event", "");
        JSONObject params = JsonUtils.getJSONObject(step, "params", null);
        this.parameters = params != null ? JsonUtils.toStringMap(params) : null;
    }

    public Map<String, String> d() {
        return parameters;
    }

    public String e() {
        return eventName;
    }
}
