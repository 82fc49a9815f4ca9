package com.qq.e.comm.plugin.cache3;

import com.qq.ads.comm.plugin.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Free-form extra values sent with a report, kept as JSON.
 */
public class ReportParams2 {

    private final JSONObject json;

    public ReportParams2() {
        json = new JSONObject();
    }

    /**
     * Wraps the given object (not a copy); a null object gives empty extras.
     */
    public ReportParams2(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public ReportParams2 put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Logger2.error(e.getMessage(), e);
        }
        return this;
    }

    public JSONObject toJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
