package com.bytedance.params.base;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extra payload a report can carry: a data object and the events logged before the crash.
 */
public class ExtraData {

    private final JSONObject data;
    private final JSONArray oldEventInfo;

    public ExtraData(JSONObject data, JSONArray oldEventInfo) {
        this.data = data;
        this.oldEventInfo = oldEventInfo;
    }

    public JSONObject getData() {
        return data;
    }

    public JSONArray getOldEventInfo() {
        return oldEventInfo;
    }
}
