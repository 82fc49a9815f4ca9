package com.qq.e.comm.plugin.dnscache;

import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;

/**
 * Reports of host resolution: a resolution that cached nothing, and a failed request through a
 * replaced host, each with the try count and a reason code.
 */
class DomainStats {
    static final int EVENT_NOT_CACHED = 1350001;
    static final int EVENT_FAILURE = 1350002;

    static void record(int count, int code, ReportParams2 extra) {
        ReportManager.report(EVENT_NOT_CACHED, new ReportParams(), code, count, extra);
    }

    static void recordFailure(int tryCount, int code, ReportParams2 extra) {
        ReportManager.report(EVENT_FAILURE, new ReportParams(), code, tryCount, extra);
    }
}
