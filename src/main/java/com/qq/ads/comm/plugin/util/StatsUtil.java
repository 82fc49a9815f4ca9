package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.cache3.ReportManager;

/**
 * One-line event reports with no context.
 */
public class StatsUtil {

    public static void recordEvent(int eventId) {
        ReportManager.report(eventId, null);
    }
}
