package com.bytedance.sdk.openadsdk.log.decorate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a caller's own fields to an event's JSON just before the event is sent (EventBuilder.report).
 */
public interface JsonDecorator {
    void decorate(JSONObject json) throws JSONException;
}
