package com.qq.e.comm.plugin.network.dnscache;

import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;

/**
 * Reports that a request went out with the network-probe header: the probe level and a code.
 */
public class ProbeReporter {
    static final int EVENT_ID = 1350004;

    public static void report(int level, int code, ReportParams2 extra) {
        ReportManager.report(EVENT_ID, new ReportParams(), code, level, extra);
    }
}
