/*
 * Static helpers that map ad outcomes onto fixed event ids and pass them, with the caller's
 * ReportParams, to ReportManager, or that forward timing values to DurationReporter. Only
 * reportInterstitialFailure builds extra data. It uses createErrorInfo to add the exception
 * message and an optional text under two fixed keys.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;

public class ErrorReporter {

    /**
     * Either argument may be null, and a null one adds no key, so passing both as null yields an
     * empty ReportParams2.
     */
    private static ReportParams2 createErrorInfo(Exception error, String msg) {
        ReportParams2 extraInfo = new ReportParams2();
        if (error != null) {
            String errMsg = error.getMessage();
            extraInfo.put(decrypt_string.decrypt(new int[]{28888, 183, 172}), errMsg);
        }
        if (msg != null) {
            extraInfo.put(decrypt_string.decrypt(new int[]{34309, 119, 118}), msg);
        }
        return extraInfo;
    }

    public static void reportInterstitialFailure(AdType type, boolean vote, ReportParams reportParams, int adCount, Exception error) {
        int event = 0;
        // Only the two interstitial ad types are reported, and any other type returns without
        // reporting. vote picks between the two event ids of each type; for example,
        // UNIFIED_INTERSTITIAL with vote false sends 1031008.
        if (type == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            event = (vote ? 1030009 : 1030007);
        } else if (type == AdType.UNIFIED_INTERSTITIAL) {
            event = (vote ? 1031007 : 1031008);
        } else {
            return;
        }
        ReportParams2 extraInfo = null;
        // Error details are attached only when vote is false; otherwise the extra argument stays
        // null.
        if (!vote) {
            extraInfo = createErrorInfo(error, null);
        }
        ReportManager.reportWithValue(event, reportParams, Integer.valueOf(adCount), extraInfo);
    }

    public static void reportInitStart(ReportParams info) {
        ReportManager.report(1401000, info);
    }

    public static void reportInitStatus(ReportParams info, int status) {
        ReportManager.reportWithValues(1401001, info, null, Integer.valueOf(status), null);
    }

    public static void reportLatency(ReportParams info, long time) {
        DurationReporter.reportLatency(info, time);
    }

    public static void reportLatencyRange(ReportParams info, long begin, long end) {
        DurationReporter.reportLatencyRange(info, begin, end);
    }

    public static void reportStatus(ReportParams info, boolean success, boolean interstitial) {
        // interstitial maps to 2 and otherwise to 1. In the earlier value, success maps to 2 and
        // failure to 1.
        int status = interstitial ? 2 : 1;
        ReportManager.reportWithValues(
                1401002,
                info,
                Integer.valueOf((!success) ? 1 : 2),
                Integer.valueOf(status),
                null
        );
    }

    public static void reportShowResult(boolean success, ReportParams info) {
        ReportManager.report(success ? 1030023 : 1030022, info);
    }

    public static void reportSkip(ReportParams info) {
        ReportManager.report(1030013, info);
    }

    public static void reportDelay(ReportParams info, long duration) {
        DurationReporter.reportDelay(info, duration);
    }

    public static void reportTimeout(ReportParams info, long duration) {
        DurationReporter.reportTimeout(info, duration);
    }

    public static void reportRetry(ReportParams info, long duration) {
        DurationReporter.reportRetry(info, duration);
    }
}
