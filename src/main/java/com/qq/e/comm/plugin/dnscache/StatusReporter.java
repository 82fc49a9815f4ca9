package com.qq.e.comm.plugin.dnscache;

import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;

/**
 * Reports that replaced hosts failed too often and are no longer used.
 */
class StatusReporter {
    static final int EVENT_BLOCKED = 1350003;

    static void report(int count, int code, ReportParams2 extra) {
        ReportManager.report(EVENT_BLOCKED, new ReportParams(), code, count, extra);
    }
}
