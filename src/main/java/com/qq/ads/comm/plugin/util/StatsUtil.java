package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;

/**
 * One-line event reports with no context.
 */
public class StatsUtil {

    public static void recordEvent(int eventId) {
        ReportManager.report(eventId, null);
    }

    // The event ids of the four download records below are not in the tree; these names stand
    // for them (AdReport.reportDownloadSize / Start / Update / reportInstallEnd).
    static final int EVENT_DOWNLOAD_RANGE = 0;
    static final int EVENT_DOWNLOAD_START = 0;
    static final int EVENT_DOWNLOAD_UPDATE = 0;
    static final int EVENT_INSTALL_END = 0;

    /**
     * Downloaded and total size of a download.
     */
    public static void recordRange(ReportParams params, long downloaded, long total) {
        ReportManager.report(EVENT_DOWNLOAD_RANGE, params, null, null,
                new ReportParams2().put("downloaded", Long.valueOf(downloaded)).put("total", Long.valueOf(total)));
    }

    public static void recordStart(ReportParams params, long value) {
        recordValue(EVENT_DOWNLOAD_START, params, value);
    }

    public static void recordUpdate(ReportParams params, long value) {
        recordValue(EVENT_DOWNLOAD_UPDATE, params, value);
    }

    public static void recordInstallEnd(ReportParams params, long value) {
        recordValue(EVENT_INSTALL_END, params, value);
    }

    private static void recordValue(int eventId, ReportParams params, long value) {
        ReportManager.report(eventId, params, null, null, new ReportParams2().put("value", Long.valueOf(value)));
    }
}
