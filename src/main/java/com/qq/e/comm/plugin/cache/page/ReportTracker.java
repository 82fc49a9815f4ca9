/*
 * Sends lifecycle events for ad requests keyed by position id: start, cancel, complete, failure,
 * progress and timeout. startTimes maps each pending position id to its start time. reportStart
 * fills that map and schedules a TimeoutTask, while reportCancel and reportComplete remove the
 * entry, which keeps the timeout from firing. Every method does nothing when the integer read at
 * class load is zero or less, or when the position id is empty.
 */
package com.qq.e.comm.plugin.cache.page;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.stats.AdRequestParams;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.ads.comm.plugin.util.HandlerUtil;

import java.util.concurrent.ConcurrentHashMap;

public class ReportTracker {

    /**
     * Read once from the plugin store with default 0. It gates every report and is also the delay
     * passed to postDelayed for the timeout check.
     */
    private static final int sampleRate;
    /**
     * A concurrent map because the report methods write entries that TimeoutTask reads later when
     * it runs.
     */
    private static final ConcurrentHashMap<String, Long> startTimes;

    // Reports a timeout when the request for this key is still pending after the delay
    private static final class TimeoutTask implements Runnable {

        private final AdType adInfo;
        private final String key;
        private final Long startTime;

        TimeoutTask(String key, AdType adInfo) {
            this.key = key;
            this.adInfo = adInfo;
            // Reads the time that reportStart stored just before building this task, which binds
            // the task to that one start.
            this.startTime = ReportTracker.startTimes.get(key);
        }

        @Override
        public void run() {
            // The entry is present only if no cancel or complete has removed it. A later start for
            // the same posId stores a new time, so only the task for that start can fire for it.
            if (this.startTime != null && this.startTime.equals(ReportTracker.startTimes.get(this.key))) {
                ReportManager.report(1407050, buildAdInfo(this.adInfo), 0, 0, buildEventInfo(this.key));
            }
        }
    }

    static {
        startTimes = new ConcurrentHashMap<>();
        sampleRate = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{53468, 174, 170, 178, 191, 190, 168}), 0);
    }

    static void reportProgress(AdRequestParams adRequestParams, AdType adType, int i) {
        if (!isDisabled() && adRequestParams != null) {
            String posId = adRequestParams.getPosId();
            if (!TextUtils.isEmpty(posId)) {
                // The stage code goes in the first int slot, whereas reportFailure puts its code
                // in the second.
                ReportManager.report(1407055, buildAdInfo(adType), i, 0, buildEventInfo(posId));
            }
        }
    }

    static void reportStart(AdRequestParams adRequestParams, AdType adType) {
        if (!isDisabled() && adRequestParams != null) {
            String posId = adRequestParams.getPosId();
            if (!TextUtils.isEmpty(posId)) {
                // A start while an earlier one for the same position is still pending first
                // reports 1407056 with the old start time. The new time then replaces it, and the
                // old task no longer matches.
                if (startTimes.containsKey(posId)) {
                    ReportManager.report(1407056, buildAdInfo(adType), 0, 0, buildEventInfo(posId));
                }
                startTimes.put(posId, System.currentTimeMillis());
                ReportManager.report(1407051, buildAdInfo(adType), 0, 0, buildEventInfo(posId));
                HandlerUtil.postDelayed(new TimeoutTask(posId, adType), sampleRate);
            }
        }
    }

    static void reportCancel(AdRequestParams adRequestParams, AdType adType) {
        if (!isDisabled() && adRequestParams != null) {
            String posId = adRequestParams.getPosId();
            if (!TextUtils.isEmpty(posId)) {
                // Reporting before removing keeps the start time and elapsed duration in the
                // event.
                ReportManager.report(1407052, buildAdInfo(adType), 0, 0, buildEventInfo(posId));
                startTimes.remove(posId);
            }
        }
    }

    static void reportComplete(AdRequestParams adRequestParams, AdType adType) {
        if (!isDisabled() && adRequestParams != null) {
            String posId = adRequestParams.getPosId();
            if (!TextUtils.isEmpty(posId)) {
                // As in reportCancel, the event is built while the entry still exists.
                ReportManager.report(1407053, buildAdInfo(adType), 0, 0, buildEventInfo(posId));
                startTimes.remove(posId);
            }
        }
    }

    static void reportFailure(AdRequestParams adRequestParams, AdType adType, int i) {
        if (!isDisabled() && adRequestParams != null) {
            String posId = adRequestParams.getPosId();
            if (!TextUtils.isEmpty(posId)) {
                // Failure leaves the entry in place, so the timeout can still fire later unless a
                // cancel or complete follows.
                ReportManager.report(1407054, buildAdInfo(adType), 0, i, buildEventInfo(posId));
            }
        }
    }

    private static boolean isDisabled() {
        return sampleRate <= 0;
    }

    private static ReportParams buildAdInfo(AdType adType) {
        ReportParams reportParams = new ReportParams();
        reportParams.setAdType(adType);
        return reportParams;
    }

    private static ReportParams2 buildEventInfo(String posId) {
        ReportParams2 reportParams2 = new ReportParams2();
        reportParams2.put(decrypt_string.decrypt(new int[]{8690, 134, 153}), posId);
        reportParams2.put(decrypt_string.decrypt(new int[]{65493, 185, 188, 184, 188, 161}), Integer.valueOf(sampleRate));
        Long now = Long.valueOf(System.currentTimeMillis());
        reportParams2.put(decrypt_string.decrypt(new int[]{13477, 209, 200}), now);
        // Start and elapsed times are added only while an entry exists, e.g. a start of 1000 and a
        // now of 1350 give an elapsed value of 350.
        Long startTime = startTimes.get(posId);
        if (startTime != null) {
            reportParams2.put(decrypt_string.decrypt(new int[]{24359, 84, 83, 74}), startTime);
            reportParams2.put(decrypt_string.decrypt(new int[]{55520, 147, 148, 141, 132}), Long.valueOf(now.longValue() - startTime.longValue()));
        }
        return reportParams2;
    }
}
