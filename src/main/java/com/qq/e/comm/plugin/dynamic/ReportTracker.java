package com.qq.e.comm.plugin.dynamic;

import android.os.SystemClock;

import com.qq.e.comm.plugin.cache3.ReportEvent;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;

/**
 * Timed reports of the dynamic template code: start() opens a span, report() sends the event
 * with the time passed since the span started as its value.
 */
public class ReportTracker {

    public static final class Span {
        final long startTime;

        Span(long startTime) {
            this.startTime = startTime;
        }

        public long elapsed() {
            return SystemClock.elapsedRealtime() - startTime;
        }
    }

    public static Span start() {
        return new Span(SystemClock.elapsedRealtime());
    }

    public static void report(int eventId, Span span, ReportParams params) {
        ReportEvent event = new ReportEvent(eventId);
        if (params != null) {
            event.setParams(params);
        }
        if (span != null) {
            event.setValue((int) span.elapsed());
        }
        ReportManager.report(event);
    }
}
