package com.qq.e.comm.plugin.network2;

import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;

/**
 * Reports how registering the network callbacks went: 1 when the callbacks could not be
 * registered, 2 when registering threw (the extras carry the stack trace).
 */
class NetworkEventReporter {
    static final int EVENT_ID = 1330001;

    static void report(int code, ReportParams2 extras) {
        ReportManager.report(EVENT_ID, new ReportParams(), code, extras);
    }
}
