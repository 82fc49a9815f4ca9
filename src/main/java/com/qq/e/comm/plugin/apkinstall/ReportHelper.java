/*
 * Static helpers that send an AdRequest's reportParams to ReportManager as events for durations,
 * basic info, results and status.
 */
package com.qq.e.comm.plugin.apkinstall;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.cache3.IntParamBuilder;
import com.qq.e.comm.plugin.cache3.ReportEvent;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams2;

import com.common.decrypt_string;

public class ReportHelper {
    /**
     * Reports nothing when startMillis is zero or negative. Otherwise the event carries the
     * current time minus startMillis; for example, a start 1200 ms ago gives 1200.
     */
    static void reportDuration(int eventId, long startMillis, AdRequest r) {
        if (startMillis <= 0) return;
        long duration = System.currentTimeMillis() - startMillis;
        IntParamBuilder p = new IntParamBuilder(eventId);
        p.putParams(r.reportParams);
        p.setLongParam(duration);
        ReportManager.report(p);
    }

    static void reportBasicInfo(AdRequest r) {
        ReportEvent e = new ReportEvent(4000000);
        e.setParams(r.reportParams);
        e.setPlacementId(r.placementId);
        e.setSessionId(r.sessionId);
        ReportParams2 p = new ReportParams2();
        Integer s = r.slot;
        p.put(decrypt_string.decrypt(new int[]{40658, 187, 160}), s);
        ReportManager.report(e);
    }

    /**
     * Maps a three-way result to an event: null gives 4000001, false gives 4000003, and true gives
     * 4000002, which is the only case that also sends eventId as its value.
     */
    static void reportResult(Boolean b, int eventId, AdRequest r) {
        int name;
        if (b == null) {
            name = 4000001;
        } else if (b) {
            name = 4000002;
            ReportManager.reportWithValue(name, r.reportParams, eventId);
            return;
        } else {
            name = 4000003;
        }
        ReportManager.report(name, r.reportParams);
    }

    /**
     * True sends 1101002 with eventId. False sends 1101001 and, for a supported and trackable ad,
     * also 1101008 with the ad's rank. ChainExecutor calls this with false at the start of each
     * run.
     */
    static void reportStatus(boolean b, int eventId, AdRequest r) {
        if (b) {
            ReportManager.reportWithValue(1101002, r.reportParams, eventId);
            return;
        }

        ReportManager.report(1101001, r.reportParams);
        AdInfo2 info = r.adInfo;
        if (info != null && info.isSupported() && info.isTrackable()) {
            ReportManager.report(1101008, r.reportParams, info.getRank());
        }
    }
}
