package com.qq.e.comm.plugin.cache.page;

import com.qq.e.comm.plugin.cache.CacheItem;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;

/**
 * Reports of PageCache's lookups and loads: a cache lookup, its hit or miss (with the store's
 * reason), where the served page came from, the network result and the start of a preload. The
 * ids are this build's own, next to the cache's other 14070xx events.
 */
class AdDownloadController2 {

    static final int EVENT_CACHE_REQUEST = 1407010;
    static final int EVENT_CACHE_HIT = 1407011;
    static final int EVENT_CACHE_SOURCE = 1407012;
    static final int EVENT_CACHE_MISS = 1407013;
    static final int EVENT_NETWORK_RESULT = 1407014;
    static final int EVENT_PRELOAD_START = 1407015;

    static void reportCacheRequest(ReportParams params, int pageSize, ReportParams2 extras) {
        ReportManager.reportWithParams(EVENT_CACHE_REQUEST, params, pageSize, extras);
    }

    static void reportCacheHit(ReportParams params, int pageSize, ReportParams2 extras) {
        ReportManager.reportWithParams(EVENT_CACHE_HIT, params, pageSize, extras);
    }

    static void reportCacheSource(ReportParams params, int source, ReportParams2 extras) {
        ReportManager.reportWithParams(EVENT_CACHE_SOURCE, params, source, extras);
    }

    /**
     * The status is why the store gave no page (CacheItem's index: 1 empty, 2 no current item,
     * 3 filtered).
     */
    static void reportCacheMiss(ReportParams params, int pageSize, CacheItem item, ReportParams2 extras) {
        ReportManager.report(EVENT_CACHE_MISS, params, pageSize, item == null ? 0 : item.getIndex(), extras);
    }

    static void reportNetworkResult(ReportParams params, boolean enabled, int timeout, boolean cacheUsable,
                                    int cachedCount) {
        ReportParams2 extras = new ReportParams2();
        extras.put("timeout", timeout);
        extras.put("cached", cachedCount);
        ReportManager.report(EVENT_NETWORK_RESULT, params, enabled ? 1 : 0, cacheUsable ? 1 : 0, extras);
    }

    static void reportPreloadStart(ReportParams params) {
        ReportManager.report(EVENT_PRELOAD_START, params);
    }
}
