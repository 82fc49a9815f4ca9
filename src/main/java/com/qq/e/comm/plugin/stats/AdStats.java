package com.qq.e.comm.plugin.stats;

import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;

/** Ad event reports: ReportManager's calls, plus the short forms the page actions use. */
public class AdStats extends ReportManager {

    public static void reportEvent(int eventId, ReportParams params, Integer code) {
        report(eventId, params, code);
    }

    public static void reportResult(int eventId, ReportParams params, Integer code, Integer status, ReportParams2 extras) {
        report(eventId, params, code, status, extras);
    }
}
