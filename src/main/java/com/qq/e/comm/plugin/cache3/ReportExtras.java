package com.qq.e.comm.plugin.cache3;

import org.json.JSONObject;

/**
 * Extra values of a report, under the name some callers use.
 */
public class ReportExtras extends ReportParams2 {

    public ReportExtras() {
        super();
    }

    public ReportExtras(JSONObject json) {
        super(json);
    }

    @Override
    public ReportExtras put(String key, Object value) {
        super.put(key, value);
        return this;
    }
}
