package com.qq.ads.comm.plugin.splash;

import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.stats.AdStats;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Notes about splash placements for their reports: which were asked for with no delay.
 */
class SplashReporter {
    private static final Set<String> immediate = Collections.synchronizedSet(new HashSet<String>());

    /** The placement's splash was scheduled with a delay of 0. */
    static void markImmediate(String posId) {
        if (posId != null) {
            immediate.add(posId);
        }
    }

    static final int EVENT_READY = 1407041;
    static final int EVENT_NO_READY = 1407042;
    static final int EVENT_FALLBACK = 1407043;
    static final int EVENT_EXPIRED = 1407044;

    /** A cached ad was ready when asked for (fallback: the one the reply picked by package). */
    static void reportReadyAd(SplashRequest request, boolean fallback) {
        AdStats.reportWithValue(EVENT_READY, request == null ? null : request.getStatInfo(), fallback ? 2 : 1);
    }

    static void reportNoReadyAd(SplashRequest request) {
        AdStats.report(EVENT_NO_READY, request == null ? null : request.getStatInfo());
    }

    /** After a failed load: whether a cached ad could be shown instead. */
    static void reportFallback(boolean delivered, ReportParams params) {
        AdStats.reportWithValue(EVENT_FALLBACK, params, delivered ? 1 : 0);
    }

    static void markExpired(String posId) {
        AdStats.report(EVENT_EXPIRED, new ReportParams().setPosId(posId));
    }

    static boolean isImmediate(String posId) {
        return posId != null && immediate.contains(posId);
    }
}
