/*
 * Records the time elapsed since reset under string stamps and reports each one as a metric. A
 * stamp is reported at most once per reset, and repeats only log a debug message. Until reset is
 * first called, startTime is 0 and recordCost reports nothing.
 */
package com.qq.e.comm.plugin.monitor;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.IntParamBuilder;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.LinkedHashMap;
import java.util.Map;

public class CostReporter {

    private static final String TAG = "k";
    private final Map<String, Long> stamps = new LinkedHashMap<>();
    private long startTime;

    public void reset() {
        stamps.clear();
        startTime = System.currentTimeMillis();
    }

    CostReporter(int i) {
    }

    public void reportCost(String stamp, int name, ReportParams params) {
        recordCost(stamp, name, params);
    }

    public void recordCost(String stamp, int name, ReportParams params) {
        // The duplicate check runs before the startTime check, and stamps only gains entries after
        // a reset, so the map is empty before the first reset.
        if (stamps.containsKey(stamp)) {
            Logger2.debugFormat(TAG,
                    decrypt_string.decrypt(
                            new int[]{34234, 200, 223, 217, 213, 222, 211, 212, 221, 238, 211, 215, 223,
                                    238, 219, 221, 150, 154, 159, 201, 154, 210, 219, 201, 154, 200, 223,
                                    217, 213, 200, 222, 223, 222}),
                    stamp);
            return;
        }
        if (startTime <= 0) {
            return;
        }
        // For example, a reset at 1000 ms and a record at 1250 ms stores and reports 250 under the
        // metric id given as name.
        long delta = System.currentTimeMillis() - startTime;
        stamps.put(stamp, delta);
        IntParamBuilder build = new IntParamBuilder(name);
        build.setLongParam(delta).putParams(params);
        ReportManager.reportMetric(build);
    }
}
