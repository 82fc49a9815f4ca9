package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;

/**
 * App events of a native ad, each sent with the play position it happened at.
 */
public class AppEventReporter {
    // The four event ids are not in the tree; these names stand for them.
    static final int EVENT_APP = 0;
    static final int EVENT_APP_ALT = 0;
    static final int EVENT_APP_THIRD = 0;
    static final int EVENT_APP_FOURTH = 0;

    public static void reportEvent(ReportParams params, long position) {
        send(EVENT_APP, params, position);
    }

    public static void reportEventAlt(ReportParams params, long position) {
        send(EVENT_APP_ALT, params, position);
    }

    public static void reportEventThird(ReportParams params, long position) {
        send(EVENT_APP_THIRD, params, position);
    }

    public static void reportEventFourth(ReportParams params, long position) {
        send(EVENT_APP_FOURTH, params, position);
    }

    private static void send(int eventId, ReportParams params, long position) {
        ReportManager.report(eventId, params, null, null, new ReportParams2().put("position", Long.valueOf(position)));
    }
}
