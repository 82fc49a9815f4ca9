package com.qq.e.comm.plugin.report;

import org.json.JSONObject;

/**
 * Free-form information of an analytics event, stored as its JSON text.
 */
public class ReportEventInfo {

    private final JSONObject json;

    public ReportEventInfo(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
