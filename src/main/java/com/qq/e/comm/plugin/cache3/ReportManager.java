package com.qq.e.comm.plugin.cache3;

import com.qq.ads.comm.plugin.util.Logger2;

/**
 * Front for events and metrics: each call builds one report and hands it to the report scheduler,
 * which stores it in the report database until the next flush. Before the scheduler is started
 * reports are dropped.
 */
public class ReportManager {

    private static final String TAG = "ReportManager";

    public static void report(int eventId, ReportParams params) {
        report(eventId, params, null, null, null);
    }

    public static void report(int eventId, ReportParams params, Integer code) {
        report(eventId, params, code, null, null);
    }

    public static void report(int eventId, ReportParams params, Integer code, ReportParams2 extras) {
        report(eventId, params, code, null, extras);
    }

    /**
     * code and status are left unset when null.
     */
    public static void report(int eventId, ReportParams params, Integer code, Integer status, ReportParams2 extras) {
        ReportEvent event = new ReportEvent(eventId);
        if (code != null) {
            event.setCode(code);
        }
        if (status != null) {
            event.setStatus(status);
        }
        event.setParams(params);
        event.setExtras(extras);
        reportEvent(event);
    }

    public static void reportWithValue(int eventId, ReportParams params, Integer code, ReportParams2 extras) {
        report(eventId, params, code, null, extras);
    }

    public static void reportWithValues(int eventId, ReportParams params, Integer code, Integer status, ReportParams2 extras) {
        report(eventId, params, code, status, extras);
    }

    public static void report(ReportEvent event) {
        reportEvent(event);
    }

    /**
     * Stores the event; with immediately set, the stored reports are flushed right away.
     */
    public static void report(ReportEvent event, boolean immediately) {
        reportEvent(event);
        ReportScheduler scheduler = ReportScheduler.peek();
        if (immediately && scheduler != null) {
            scheduler.flush();
        }
    }

    /**
     * Reports the event and flushes the stored reports right away.
     */
    public static void reportDirect(int eventId, ReportParams params, Integer code) {
        ReportEvent event = new ReportEvent(eventId).setParams(params);
        if (code != null) {
            event.setCode(code);
        }
        report(event, true);
    }

    public static void reportWithValue(int eventId, ReportParams params, Integer code) {
        report(eventId, params, code, null, null);
    }

    public static void reportEvent(ReportEvent event) {
        if (event == null) {
            return;
        }
        ReportScheduler scheduler = ReportScheduler.peek();
        if (scheduler == null) {
            Logger2.debugFormat(TAG, "drop event %d: scheduler not started", event.getEventId());
            return;
        }
        scheduler.addEvent(event);
    }

    public static void report(IntParamBuilder builder) {
        reportMetric(builder);
    }

    /**
     * Placement filters are applied before the metric is stored.
     */
    public static void reportMetric(IntParamBuilder builder) {
        if (builder == null) {
            return;
        }
        FilterManager.applyFilter(builder);
        ReportScheduler scheduler = ReportScheduler.peek();
        if (scheduler == null) {
            Logger2.debugFormat(TAG, "drop metric %d: scheduler not started", builder.getEventId());
            return;
        }
        scheduler.addMetric(builder);
    }

    public static void reportEvent(int eventId, ReportParams params, Integer code, ReportParams2 extras) {
        report(eventId, params, code, null, extras);
    }

    public static void reportEvent(int eventId, ReportParams params, Integer code, Integer status, ReportParams2 extras) {
        report(eventId, params, code, status, extras);
    }

    public static void reportWithParams(int eventId, ReportParams params, Integer code, ReportParams2 extras) {
        report(eventId, params, code, null, extras);
    }

    public static void reportValue(int eventId, ReportParams params, Integer code) {
        report(eventId, params, code, null, null);
    }

    public static void reportValues(int eventId, ReportParams params, Integer code, Integer status, ReportParams2 extras) {
        report(eventId, params, code, status, extras);
    }

    public static void reportWithData(int eventId, ReportParams params, Integer code, ReportParams2 extras) {
        report(eventId, params, code, null, extras);
    }
}
