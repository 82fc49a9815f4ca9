package com.qq.e.comm.plugin.cache3;

/**
 * Ad statistics: the same reports as ReportManager, under the name the ad code uses.
 */
public class AdStats extends ReportManager {

    /**
     * Reports the extras only; the context params, code and status are given as they are.
     */
    public static void reportWithDetails(int eventId, ReportParams params, Integer code, Integer status, ReportParams2 extras) {
        report(eventId, params, code, status, extras);
    }
}
