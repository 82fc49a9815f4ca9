package com.qq.e.comm.plugin.dynamic;

import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;

/**
 * Reports of the template engine: an event id with the params of one render (the template config
 * code it used).
 */
public class Reporter {

    public static class Params {
        public int config;
    }

    public static Params newParams() {
        return new Params();
    }

    public static void report(int eventId, Params params, Object data) {
        ReportParams reportParams = new ReportParams();
        ReportManager.report(eventId, reportParams, params == null ? null : Integer.valueOf(params.config));
    }
}
