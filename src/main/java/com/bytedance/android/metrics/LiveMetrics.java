package com.bytedance.android.metrics;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One live-room metrics event.
 */
public final class LiveMetrics {

    final long roomId;
    final String anchorId;
    final String requestId;
    final EnterFromMerge enterFromMerge;
    final EnterMethod enterMethod;
    final ActionType actionType;
    final long duration;

    LiveMetrics(LiveMetricsBuilder builder) {
        this.roomId = builder.roomId;
        this.anchorId = builder.anchorId;
        this.requestId = builder.requestId;
        this.enterFromMerge = builder.enterFromMerge;
        this.enterMethod = builder.enterMethod;
        this.actionType = builder.actionType;
        this.duration = builder.duration;
    }

    /**
     * The event's fields and the device fields as one JSON object; unset enter and action fields
     * are left out, and device fields with empty names are skipped.
     */
    public static JSONObject filterParam(LiveMetrics metrics, Map<String, String> deviceInfo) throws JSONException {
        JSONObject json = new JSONObject();
        if (deviceInfo != null) {
            for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
                if (entry.getKey() != null && !entry.getKey().isEmpty()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }
        }
        if (metrics != null) {
            json.put("room_id", metrics.roomId);
            json.put("anchor_id", metrics.anchorId);
            json.put("request_id", metrics.requestId);
            if (metrics.enterFromMerge != null) {
                json.put("enter_from_merge", metrics.enterFromMerge.lowerName());
            }
            if (metrics.enterMethod != null) {
                json.put("enter_method", metrics.enterMethod.lowerName());
            }
            if (metrics.actionType != null) {
                json.put("action_type", metrics.actionType.lowerName());
            }
            json.put("duration", metrics.duration);
        }
        return json;
    }
}
