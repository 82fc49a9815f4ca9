/*
 * Handles one ad response for the page cache as a Runnable. It parses landing info from the JSON
 * and builds report params from the key, ad type and JSON fields. If PageCache says the page is
 * fresh, it only resets the last time and reports 5000024. Otherwise it reports 5000015, counts
 * records, deletes the old page and passes the start time and count to PageCache.reportLoad.
 */
package com.qq.e.comm.plugin.pagecache2;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdLandingInfo;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.stats.AdType;

import org.json.JSONObject;

class FetchTask implements Runnable {

    final PageCache pageCache;

    final JSONObject json;

    final String key;

    final AdType adType;

    FetchTask(PageCache pageCache, JSONObject json, String key, AdType adType) {
        this.pageCache = pageCache;
        this.json = json;
        this.key = key;
        this.adType = adType;
    }

    @Override
    public void run() {
        // landingInfo is used without a null check, so parseLandingInfo must return an object for
        // run to go on.
        AdLandingInfo landingInfo = AdInfo2.parseLandingInfo(json);
        // optInt and optString give defaults instead of throwing when a key is absent, so a sparse
        // response still gets reported.
        ReportParams reportParams = new ReportParams().setKey(key).setAdType(adType)
                .put("int_value", json.optInt(decrypt_string.decrypt(new int[]{11157, 229, 231, 250, 241, 224, 246, 225, 225, 236, 229, 240})))
                .put("string_value", json.optString(decrypt_string.decrypt(new int[]{29146, 185, 182}))).put("source", json);
        // Freshness is checked by the landing key and url.
        if (pageCache.isFresh(landingInfo.key, landingInfo.url)) {
            // On a fresh page the old page is not deleted and reportLoad is not called.
            pageCache.updateLastTime(0);
            ReportManager.report(5000024, reportParams);
            return;
        }
        JSONObject jsonValue = CacheUtils.toJson(landingInfo);
        // The time is taken before the 5000015 report and the record count, and reportLoad
        // receives it.
        long currentTimeMillis = System.currentTimeMillis();
        ReportManager.report(5000015, reportParams);
        // The count is taken before deletePage, and reportLoad receives it.
        int recordCount = CacheUtils.getRecordCount(jsonValue, 2);
        pageCache.deletePage(landingInfo.key, landingInfo.url);
        pageCache.reportLoad(currentTimeMillis, recordCount, reportParams);
    }
}
