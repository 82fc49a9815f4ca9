package com.qq.e.comm.plugin.report;

/**
 * Extra values of a report, under the report package's name.
 */
public class ReportExtras extends com.qq.e.comm.plugin.cache3.ReportExtras {

    public ReportExtras() {
    }

    /** Starts from the given values. */
    public ReportExtras(org.json.JSONObject json) {
        super(json);
    }

    /** The values as JSON. */
    public org.json.JSONObject getData() {
        return toJson();
    }

    @Override
    public ReportExtras put(String key, Object value) {
        super.put(key, value);
        return this;
    }
}
