package com.qq.e.comm.plugin.report;

/**
 * Extra values of a report, under the report package's name.
 */
public class ReportExtras extends com.qq.e.comm.plugin.cache3.ReportExtras {

    @Override
    public ReportExtras put(String key, Object value) {
        super.put(key, value);
        return this;
    }
}
