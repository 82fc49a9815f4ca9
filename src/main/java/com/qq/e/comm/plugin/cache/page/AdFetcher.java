/*
 * Requests ads for one position through ApiRequester, turns the JSON reply into a filtered AdList,
 * and hands it to a Callback2. At each outcome it reports a progress code through ReportTracker.
 * fetch captures the start time and whether the params carry a position id before starting the
 * asynchronous request. The anonymous ApiListener later reads these, together with the posId fixed
 * at construction.
 */
package com.qq.e.comm.plugin.cache.page;

import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.IntParamBuilder;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.error.AdError2;
import com.qq.e.comm.plugin.report.AdRequest;
import com.qq.e.comm.plugin.report.ApiRequester;
import com.qq.e.comm.plugin.report.ReportEvents;
import com.qq.e.comm.plugin.stats.AdListener;
import com.qq.e.comm.plugin.stats.AdRequestParams;
import com.qq.ads.comm.plugin.util.PluginUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class AdFetcher {
    private static final String TAG;
    /**
     * Position id given at construction and passed to extractAdList on every reply.
     */
    private final String posId;

    interface Callback2 {
        void onSuccess(AdList adList);

        void onError(AdError2 adError2);
    }

    static {
        TAG = PageCache.TAG;
    }

    public AdFetcher(String str) {
        this.posId = str;
    }

    public void fetch(final AdRequestParams adRequestParams, AdRequest adRequest, final AdListener adListener, final Callback2 callback, final ReportParams reportParams) {
        final boolean hasPosId = adRequestParams.hasPosId();
        final long currentTimeMillis = System.currentTimeMillis();
        // Code 1 marks the request as sent. The listener later reports 2 for success, 3 for an
        // empty or unusable reply, 4 when filtering removed every ad, and 5 or 6 for a request
        // failure with or without a callback.
        ReportTracker.reportProgress(adRequestParams, adRequest.getAdType(), 1);
        ApiRequester.requestAd(adRequestParams, adRequest, new ApiRequester.ApiListener() {
            @Override
            public void onFailure(AdError2 adError2) {
                // Without a callback the error is dropped and only code 6 is reported.
                if (callback != null) {
                    callback.onError(adError2);
                    ReportTracker.reportProgress(adRequestParams, adRequest.getAdType(), 5);
                    return;
                }
                ReportTracker.reportProgress(adRequestParams, adRequest.getAdType(), 6);
            }

            @Override
            public void onSuccess(JSONObject json) {
                // extractAdList returns a pair of the ad array and error info. The error pair's
                // first item supplies the error code used below when the array is null or empty.
                Pair result = PluginUtils.extractAdList(json, AdFetcher.this.posId, reportParams, hasPosId);
                JSONArray ads = (JSONArray) result.first;
                Pair errorInfo = (Pair) result.second;
                if (ads != null) {
                    int length = ads.length();
                    if (length > 0) {
                        ReportEvents.reportStateChange(reportParams, length);
                        List filteredAds = PluginUtils.filterAds(ads, adListener, null, adRequestParams);
                        // The reply had ads but none survived filtering, so status 5014 is
                        // reported with the original count and the callback fails with that same
                        // code.
                        if (filteredAds.isEmpty()) {
                            ReportEvents.reportStatus(5014, reportParams, length);
                            Callback2 emptyCallback = callback;
                            AdError2 emptyError = new AdError2(decrypt_string.decrypt(new int[]{39334, 199, 194, 134, 192, 207, 202, 210, 195, 212, 195, 194}), 5014);
                            emptyCallback.onError(emptyError);
                            ReportTracker.reportProgress(adRequestParams, adRequest.getAdType(), 4);
                            return;
                        }
                        AdList adList = new AdList(new CopyOnWriteArrayList(filteredAds));
                        callback.onSuccess(adList);
                        // The load event carries the time elapsed since fetch began, e.g. a start
                        // at 1000 and a finish at 1240 give 240, plus the requested ad width.
                        IntParamBuilder loadEvent = new IntParamBuilder(2301003).setLongParam(System.currentTimeMillis() - currentTimeMillis).setIntParam(adRequestParams.getAdWidth());
                        loadEvent.putParams(reportParams);
                        ReportManager.report(loadEvent);
                        ReportTracker.reportProgress(adRequestParams, adRequest.getAdType(), 2);
                        return;
                    }
                }
                // Reached when the array is null or has no entries; the code comes from the error
                // pair.
                Callback2 errorCallback = callback;
                AdError2 requestError = new AdError2(decrypt_string.decrypt(new int[]{23299, 115, 98, 113, 112, 102, 35, 102, 113, 113, 108, 113}), ((Integer) errorInfo.first).intValue());
                errorCallback.onError(requestError);
                ReportTracker.reportProgress(adRequestParams, adRequest.getAdType(), 3);
            }
        });
    }
}
