/*
 * Sends sampled statistics events for cache lookups: a result event with the combined code and
 * expiry flag, and a failure event for misses, both tagged with the looked-up key. Each method
 * returns without reporting when NetworkProbe.shouldSample is false.
 */
package com.qq.e.comm.plugin.dnscache;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.AdStats;
import com.qq.e.comm.plugin.cache3.ReportParams2;

public class CacheReporter {

    public static void reportResult(int level, boolean fromCache, String url) {
        if (!NetworkProbe.getInstance().shouldSample()) {
            return;
        }
        ReportParams2 params = new ReportParams2();
        params.put(decrypt_string.decrypt(new int[]{23245, 184, 191, 161}), url);
        // True is sent as 1 and false as 2, in the slot after the level.
        int hit = fromCache ? 1 : 2;
        AdStats.report(9130073, null, Integer.valueOf(level), Integer.valueOf(hit), params);
    }

    public static void reportFailure(int errorCode, String url) {
        if (!NetworkProbe.getInstance().shouldSample()) {
            return;
        }
        ReportParams2 params = new ReportParams2();
        params.put(decrypt_string.decrypt(new int[]{28989, 72, 79, 81}), url);
        AdStats.report(9130074, null, Integer.valueOf(errorCode), null, params);
    }
}
