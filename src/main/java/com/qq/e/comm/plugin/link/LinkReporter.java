package com.qq.e.comm.plugin.link;

import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams2;

/**
 * Reports about the app an ad links to.
 */
public class LinkReporter {
    // The event id of "installed app opened" is not in the tree; this name stands for it.
    static final int EVENT_OPENED = 0;

    /**
     * The app the ad installed was opened; the ad is named by its trace id.
     */
    public static void reportOpened(String traceId) {
        ReportManager.report(EVENT_OPENED, null, null, null, new ReportParams2().put("traceid", traceId));
    }
}
