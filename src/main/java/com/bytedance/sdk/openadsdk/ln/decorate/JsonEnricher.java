package com.bytedance.sdk.openadsdk.ln.decorate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds fields to an outgoing stats event; enrichers can be chained.
 */
public interface JsonEnricher {
    void enrich(JSONObject target) throws JSONException;
}
