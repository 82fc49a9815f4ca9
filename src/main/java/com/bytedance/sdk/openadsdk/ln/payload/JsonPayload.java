package com.bytedance.sdk.openadsdk.ln.payload;

import org.json.JSONObject;

/**
 * A stats payload that writes its fields into the event's JSON object.
 */
public interface JsonPayload {
    void writeTo(JSONObject dest);
}
