package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.cache3.ReportEvent;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.stat.StatParams;

/** Short forms of an event report: event id, then optional code, value and parameters. */
public class StatUtils {
    public static void report(int eventId) {
        ReportManager.report(new ReportEvent(eventId));
    }

    public static void report(int eventId, int code) {
        ReportManager.report(new ReportEvent(eventId).setCode(code));
    }

    public static void report(int eventId, int code, int value) {
        report(eventId, code, value, null);
    }

    public static void report(int eventId, int code, int value, StatParams params) {
        ReportEvent event = new ReportEvent(eventId).setCode(code).setValue(value);
        if (params != null) {
            event.setParams(params);
        }
        ReportManager.report(event);
    }
}
