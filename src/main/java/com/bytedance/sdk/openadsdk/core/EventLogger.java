package com.bytedance.sdk.openadsdk.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One status event for EventReporter2.reportStatus: its fields and the time it was logged.
 * toJson copies the fields and adds the duration when one is given (-1 for none).
 */
public class EventLogger {
    private final JSONObject fields;
    private final long time;

    public EventLogger(JSONObject fields) {
        this.fields = fields == null ? new JSONObject() : fields;
        this.time = System.currentTimeMillis();
    }

    public long getTime() {
        return time;
    }

    public JSONObject toJson(long duration) {
        JSONObject json;
        try {
            json = new JSONObject(fields.toString());
            if (duration >= 0) {
                json.put("duration", duration);
            }
        } catch (JSONException e) {
            json = new JSONObject();
        }
        return json;
    }

    /** A logger for the named record (an ad load, say), its name kept as the first field. */
    public static EventLogger obtain(String name) {
        JSONObject fields = new JSONObject();
        try {
            fields.put("name", name);
        } catch (JSONException ignored) {
        }
        return new EventLogger(fields);
    }

    /** Marks a step: the step's field holds the milliseconds since the logger was made. */
    public void logEvent(String step) {
        logDuration(step, System.currentTimeMillis() - time);
    }

    public void logDuration(String step, long millis) {
        try {
            fields.put(step, millis);
        } catch (JSONException ignored) {
        }
    }
}
