package com.qq.e.comm.plugin.biz;

import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.cache3.ReportParams;

/**
 * How long a template's script calls took (data binding, API calls, animations), written to the
 * debug log with the template's report params.
 */
public class PerfStats {
    private static final String TAG = "PerfStats";

    public static void reportBindCost(long ms, ReportParams params) {
        Logger2.debugMessage(TAG, "bind " + ms + "ms " + params);
    }

    public static void reportInvokeCost(int ms, ReportParams params, String apiName) {
        Logger2.debugMessage(TAG, "invoke " + apiName + " " + ms + "ms " + params);
    }

    public static void reportAnimationCost(long ms, ReportParams params) {
        Logger2.debugMessage(TAG, "animation " + ms + "ms " + params);
    }
}
