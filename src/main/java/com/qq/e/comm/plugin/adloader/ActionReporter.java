/*
 * Builds and sends report events for ad-loading actions. An action code becomes an event id by
 * adding it to a fixed base, and the id is wrapped in an IntParamBuilder with the caller's params.
 * The elapsed variants also add the milliseconds since a start timestamp before handing the
 * builder to ReportManager.
 */
package com.qq.e.comm.plugin.adloader;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.IntParamBuilder;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.ads.comm.plugin.util.Logger2;

public class ActionReporter {

    private static int computeEventId(int action) {
        // Example: action 5 gives 2303005, and reportElapsedDefault's fixed 999 gives 2303999.
        int eventId = 2303000 + action;
        Object[] arr2 = new Object[]{action, eventId};
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{2027,140,142,133,142,153,138,159,142,203,130,143,199,203,138,143,133,162,143,203,206,143,199,203,153,142,152,158,135,159,209,203,206,143}), arr2);
        return eventId;
    }

    public static void reportWithElapsed(int action, long beginTs, ReportParams reportParams) {
        IntParamBuilder prop = new IntParamBuilder(computeEventId(action));
        prop.putParams(reportParams);
        prop.setLongParam(System.currentTimeMillis() - beginTs);
        ReportManager.report(prop);
    }

    public static void reportWithUrl(int action, String url) {
        // Uses one fixed event id for every action and passes the action as the report value
        // instead of offsetting an id.
        ReportManager.reportWithValue(1232001, new ReportParams().setUrl(url), action);
    }

    public static void reportElapsedDefault(long beginTs, ReportParams reportParams) {
        IntParamBuilder prop = new IntParamBuilder(computeEventId(999));
        prop.putParams(reportParams);
        prop.setLongParam(System.currentTimeMillis() - beginTs);
        ReportManager.report(prop);
    }
}
