package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;

/**
 * Network statistics of requests: an event, with its code, the elapsed time and extras.
 */
public class StatTracker {
    public static void report(int eventId) {
        ReportManager.report(eventId, new ReportParams());
    }

    public static void report(int eventId, int code) {
        ReportManager.report(eventId, new ReportParams(), code);
    }

    public static void reportValue(int eventId, int value) {
        ReportManager.reportWithValue(eventId, new ReportParams(), value);
    }

    /** code, and the elapsed time (ms) as the status. */
    public static void report(int eventId, int code, int elapsed) {
        ReportManager.report(eventId, new ReportParams(), code, elapsed, null);
    }

    public static void report(int eventId, int code, int elapsed, ReportParams2 extras) {
        ReportManager.report(eventId, new ReportParams(), code, elapsed, extras);
    }
}
