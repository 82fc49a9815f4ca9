package com.qq.e.comm.plugin.cache.page;

import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;

/**
 * Reports of reading a placement's stored cache: start, failure with its reason (1 empty,
 * 2 not JSON, 3 no ads), and a good end. The ids are this build's own, next to the cache's
 * other 14070xx events.
 */
public class PageEvents {

    static final int EVENT_PARSE_START = 1407016;
    static final int EVENT_PARSE_ERROR = 1407017;
    static final int EVENT_PARSE_END = 1407018;

    public static void reportStart(ReportParams params) {
        ReportManager.report(EVENT_PARSE_START, params);
    }

    public static void reportError(ReportParams params, int reason) {
        ReportManager.report(EVENT_PARSE_ERROR, params, reason);
    }

    public static void reportEnd(ReportParams params) {
        ReportManager.report(EVENT_PARSE_END, params);
    }
}
