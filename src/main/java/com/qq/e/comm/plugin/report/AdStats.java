package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.cache3.IntParamBuilder;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;

/**
 * The report calls of the APK download code, under the names it uses: the same reports as
 * ReportManager.
 */
public class AdStats extends ReportManager {

    /** Stores a metric (ReportManager.reportMetric). */
    public static void submit(IntParamBuilder builder) {
        reportMetric(builder);
    }

    /** An event with a value and extras (ReportManager.reportWithValue). */
    public static void reportValue(int eventId, ReportParams params, Integer code, ReportParams2 extras) {
        reportWithValue(eventId, params, code, extras);
    }
}
