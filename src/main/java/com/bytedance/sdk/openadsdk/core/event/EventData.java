package com.bytedance.sdk.openadsdk.core.event;

import org.json.JSONObject;

/**
 * One event's data as it is posted to the host's call table.
 */
public class EventData {
    private final JSONObject data;

    public EventData(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }
}
