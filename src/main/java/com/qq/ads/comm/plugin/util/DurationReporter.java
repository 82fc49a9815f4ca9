package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;

/**
 * Timing reports of ad loading: the duration goes as the event's code, in milliseconds.
 */
class DurationReporter {

    static final int EVENT_LATENCY = 1401003;
    static final int EVENT_DELAY = 1401004;
    static final int EVENT_TIMEOUT = 1401005;
    static final int EVENT_RETRY = 1401006;

    private static void report(int eventId, ReportParams info, long duration) {
        ReportManager.report(eventId, info, (int) Math.min(Integer.MAX_VALUE, Math.max(0, duration)));
    }

    static void reportLatency(ReportParams info, long time) {
        report(EVENT_LATENCY, info, time);
    }

    /**
     * The time from begin to end.
     */
    static void reportLatencyRange(ReportParams info, long begin, long end) {
        report(EVENT_LATENCY, info, end - begin);
    }

    static void reportDelay(ReportParams info, long duration) {
        report(EVENT_DELAY, info, duration);
    }

    static void reportTimeout(ReportParams info, long duration) {
        report(EVENT_TIMEOUT, info, duration);
    }

    static void reportRetry(ReportParams info, long duration) {
        report(EVENT_RETRY, info, duration);
    }
}
