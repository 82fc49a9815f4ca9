/*
 * Static helpers that send ad and download statistics. Each one either forwards to StatsUtil or
 * calls ReportManager with a fixed event id and the caller's ReportParams. reportStatus maps
 * container status codes to status events, and the two metrics methods send three named values as
 * a ReportParams2.
 */
package com.qq.e.comm.plugin.adcontrol;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.ads.comm.plugin.util.StatsUtil;

import java.util.HashMap;

public class AdReport {

    static {
        new HashMap<>();
    }

    public static void reportDownloadSize(ReportParams reportParams, long downloaded, long total) {
        StatsUtil.recordRange(reportParams, downloaded, total);
    }

    public static void reportDownloadStart(ReportParams reportParams, long j) {
        StatsUtil.recordStart(reportParams, j);
    }

    static void reportDownloadUpdate(ReportParams reportParams, long j) {
        StatsUtil.recordUpdate(reportParams, j);
    }

    /**
     * The duration goes out as the only extra value of event 1404000.
     */
    public static void reportDuration(ReportParams reportParams, int i) {
        ReportManager.report(1404000, reportParams, Integer.valueOf(i));
    }

    public static void reportInstallEnd(ReportParams reportParams, long j) {
        StatsUtil.recordInstallEnd(reportParams, j);
    }

    /**
     * Sends the two ints as extra values of event 1401006, with no ReportParams2.
     */
    public static void reportProgress(ReportParams reportParams, int i, int i2) {
        ReportManager.report(1401006, reportParams, Integer.valueOf(i), Integer.valueOf(i2), (ReportParams2) null);
    }

    static void reportEvent(ReportParams reportParams) {
        ReportManager.report(1401000, reportParams);
    }

    static void reportEventDone(ReportParams reportParams) {
        ReportManager.report(1401002, reportParams);
    }

    /**
     * Unlike the other event methods here, uses reportDirect, with the code as its extra value.
     */
    static void reportEventCode(ReportParams reportParams, int i) {
        ReportManager.reportDirect(1401001, reportParams, Integer.valueOf(i));
    }

    static void reportStatusEnd(ReportParams reportParams) {
        ReportManager.report(1210022, reportParams);
    }

    /**
     * Puts i, j and j2 under three keys into one ReportParams2 and sends it as the last argument
     * of event 1130113.
     */
    static void reportMetrics(ReportParams reportParams, int i, long j, long j2) {
        ReportParams2 params = new ReportParams2()
                .put(decrypt_string.decrypt(new int[]{51249, 65, 67, 94, 86, 67, 84, 66, 66}), Integer.valueOf(i))
                .put(decrypt_string.decrypt(new int[]{45489, 215, 216, 223, 216, 194, 217, 212, 213}), Long.valueOf(j));
        ReportManager.report(1130113, reportParams, null, null, params.put(decrypt_string.decrypt(new int[]{27061, 193, 218, 193, 212, 217}), Long.valueOf(j2)));
    }

    /**
     * Same shape as reportMetrics, but sent as event 1130112.
     */
    static void reportOtherMetrics(ReportParams reportParams, int i, long j, long j2) {
        ReportParams2 params = new ReportParams2()
                .put(decrypt_string.decrypt(new int[]{49339, 203, 201, 212, 220, 201, 222, 200, 200}), Integer.valueOf(i))
                .put(decrypt_string.decrypt(new int[]{18824, 238, 225, 230, 225, 251, 224, 237, 236}), Long.valueOf(j));
        ReportManager.report(1130112, reportParams, null, null, params.put(decrypt_string.decrypt(new int[]{26682, 78, 85, 78, 91, 86}), Long.valueOf(j2)));
    }

    /**
     * Status 200 sends only 1210014. Statuses 202 to 206 send 1210015 and then 1210016 to 1210020
     * in order. Any other status, for example 201, sends only 1210015.
     */
    static void reportStatus(int status, ReportParams reportParams) {
        int eventId;
        if (status == 200) {
            eventId = 1210014;
        } else {
            // Sent for every status except 200, before the specific event is chosen.
            ReportManager.report(1210015, reportParams);
            if (status != 202) {
                if (status != 203) {
                    if (status != 204) {
                        if (status != 205) {
                            if (status != 206) {
                                // An unmatched status returns here, so only the generic 1210015
                                // event was sent.
                                return;
                            }
                            eventId = 1210020;
                        } else {
                            eventId = 1210019;
                        }
                    } else {
                        eventId = 1210018;
                    }
                } else {
                    eventId = 1210017;
                }
            } else {
                eventId = 1210016;
            }
        }
        ReportManager.report(eventId, reportParams);
    }
}
