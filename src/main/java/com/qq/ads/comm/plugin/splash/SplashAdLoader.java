/*
 * Loads splash ads for one request and keeps cached and fallback ads to serve if the network
 * result fails or is rejected. init stores the request and the listener, and requestAds then runs
 * on a worker thread: it reads cached ads, builds request parameters, calls the ad API, parses and
 * filters the reply, and delivers one ad or an error through adHolder. The cached list, the
 * fallbackAd chosen during selection, and the listener held by adHolder are shared between the
 * worker callbacks and getReadyAd. Background preloads go through a single FetchTask that
 * scheduleFetch creates and reset disarms.
 */
package com.qq.ads.comm.plugin.splash;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.plugin.adinfo.AdTemplateInfo;
import com.qq.e.comm.plugin.adinfo.NativeAdInfo;
import com.qq.e.comm.plugin.report.ApiRequester;
import com.qq.e.comm.plugin.report.ReportEvents;
import com.qq.e.comm.plugin.cache.AdCacheManager;
import com.qq.e.comm.plugin.dynamic.DynamicAdLoader;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsUtil;
import com.qq.e.comm.plugin.error.AdError2;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;
import com.qq.e.comm.plugin.model.AdSizeResolver;
import com.qq.e.comm.plugin.model.AdWHConfig;
import com.qq.e.comm.plugin.stats.AdRequestParams;
import com.qq.e.comm.plugin.splash.callback.ResultDispatcher;
import com.qq.e.comm.plugin.splash.callback.ResultListener;
import com.qq.e.comm.plugin.stats.AdStats;
import com.qq.ads.comm.plugin.util.AdFilter;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadPools;
import com.qq.ads.comm.plugin.util.UrlRequester;
import com.qq.e.comm.util.GDTLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开屏广告加载器,用于加载同时缓存广告
 */
class SplashAdLoader {

    /**
     * Carries the caller's listener; a null listener or a dispatcher that is no longer pending
     * makes isCacheInvalid true, and every asynchronous step then drops its result.
     */
    private final ResultDispatcher<NativeAdInfo> adHolder = new ResultDispatcher<NativeAdInfo>();
    /**
     * Set by init and read by nearly every method; reset leaves it in place.
     */
    private SplashRequest adRequest;
    /**
     * At most one preload task exists until reset clears it, so repeated scheduleFetch calls reuse
     * the same task.
     */
    private FetchTask fetchTask;
    /**
     * Cached ad matched by package name in selectAd when a default ad was also chosen; getReadyAd
     * serves it ahead of the cached list.
     */
    private NativeAdInfo fallbackAd;
    /**
     * Volatile because requestAds writes it on a pool thread while getReadyAd and
     * buildRequestParams read it; readers copy it to a local before use.
     */
    private volatile List<NativeAdInfo> ads = null;

    /**
     * Nulling the task's request turns a scheduled but not yet started run into a no-op, and
     * clearing the listener makes in-flight API callbacks stop delivering.
     */
    public void reset() {
        if (fetchTask != null) {
            fetchTask.request = null;
            fetchTask = null;
        }
        adHolder.listener = null;
        fallbackAd = null;
        ads = null;
    }

    /**
     * Must be called before requestAds, whose worker reads the request fields without checking for
     * null.
     */
    public void init(SplashRequest request, ResultListener<NativeAdInfo> Listener) {
        this.adRequest = request;
        adHolder.listener = Listener;
    }

    /**
     * Returns the ad to show from local state, or null, and reports whether it came from the
     * fallback or from the cache.
     */
    public NativeAdInfo getReadyAd() {
        if (fallbackAd != null) {
            SplashReporter.reportReadyAd(adRequest, true);
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{44346, 127546, 127349, 127271, 75503, 119337, 128610, 23, 129554, 119685, 81203, 130671}), new Object[0]);
            return fallbackAd;
        }
        // Local copy so a concurrent reset or reload cannot swap the list while it is being
        // indexed.
        List<NativeAdInfo> ads_1 = ads;
        if (ads_1 != null) {
            final int adsize = ads_1.size();
            if (adsize > 0) {
                SplashReporter.reportReadyAd(adRequest, false);
                // The loop makes up to size attempts, and each one can pick a different index. It
                // stops at the first valid ad.
                for (int i = 0; i < adsize; i++) {
                    final SplashRequest request = adRequest;
                    if (request == null) {
                        return null;
                    }
                    // The index comes from SplashUtil.nextIndex for the position, reduced modulo
                    // the list size; for example, a value of 7 with 3 cached ads picks index 1.
                    NativeAdInfo adInfoList = ads_1.get(SplashUtil.nextIndex(request.posId) % adsize);
                    // A blocked ad ends the whole lookup with null and stat 1407040; no other
                    // cached ad is tried.
                    if (EdgeAnalyticsUtil.isBlocked(adInfoList)) {
                        AdStats.reportWithValue(1407040, adRequest.getStatInfo(), Integer.valueOf(0));
                        return null;
                    }
                    // Marked as exposed before the validity check, so invalid ads picked here are
                    // marked too.
                    AdCacheManager.getInstance().markExposed(adInfoList.getCacheKey());
                    if (adInfoList.isValid()) {
                        Logger2.debugArgs(decrypt_string.decrypt(new int[]{38034, 117650, 116957, 116879, 73543, 125825, 118730, 191, 126249, 125485, 66715, 116679}), new Object[0]);
                        return adInfoList;
                    }
                }
                // Every attempt hit an invalid ad; this path returns null without starting a
                // fetch.
                return null;
            }
        }
        // Reached when there is no fallback and the cache is null or empty; it reports the miss
        // and may start a preload with attempt code 6.
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{22507, 67819, 68516, 68598, 121918, 76024, 68787, 198, 78347, 76024, 68787}), new Object[0]);
        SplashReporter.reportNoReadyAd(adRequest);
        maybeFetch(6);
        return null;
    }

    /**
     * Starts a background preload only while a listener exists and the request enables preloading.
     * The first call schedules the task after preloadDelayMillis. A later call made before the
     * task starts overwrites attempt and runs it at once on the calling thread. Once the task has
     * started, calls do nothing until reset.
     */
    public void scheduleFetch(int attempt) {
        final SplashRequest request = adRequest;
        if (adHolder.listener == null || request == null || !request.isPreloadEnabled()) {
            return;
        }
        FetchTask task = fetchTask;
        if (task == null) {
            task = new FetchTask(request);
            task.attempt = attempt;
            fetchTask = task;
            // The scheduled run and a direct run in the else branch may race; the started flag
            // inside FetchTask lets only one of them preload.
            ThreadPools.scheduledPoolRef.schedule(task, request.preloadDelayMillis, TimeUnit.MILLISECONDS);
        } else if (!task.started.get()) {
            task.attempt = attempt;
            task.run();
        }
    }

    /**
     * Preloads only while a result is still pending, the cache is empty, and
     * SplashConfig.getSplashCount for the position equals the attempt code. For example,
     * maybeFetch(4) proceeds only when that count is 4.
     */
    private void maybeFetch(int attempt) {
        if (isCacheInvalid()) {
            return;
        }
        List<NativeAdInfo> cachedAds = ads;
        if (cachedAds == null || cachedAds.isEmpty()) {
            if (SplashConfig.getSplashCount(adRequest.posId) != attempt) {
                return;
            }
            scheduleFetch(attempt);
        }
    }

    /**
     * Turns a failed or rejected load into a delivery, unless delivery is already moot.
     */
    private void handleError(AdError2 error) {
        if (isCacheInvalid()) {
            return;
        }
        // When SplashConfig allows it for this position, a ready local ad is delivered in place of
        // the error, and the outcome is reported either way.
        if (SplashConfig.isValidSource(adRequest.posId)) {
            // 读取本地缓存兜底
            boolean b = false;
            // getReadyAd itself may call maybeFetch(6) when nothing is ready.
            final NativeAdInfo readyAd = getReadyAd();
            if (readyAd != null) {
                adHolder.deliverResult(readyAd);
                b = true;
            } else {
                adHolder.deliverError(error);
            }
            SplashReporter.reportFallback(b, adRequest.getStatInfo());
        } else {
            adHolder.deliverError(error);
        }
    }

    /**
     * True when nothing should be delivered any more: the listener is gone or the dispatcher
     * reports it is no longer pending.
     */
    public boolean isCacheInvalid() {
        final ResultDispatcher<NativeAdInfo> holder = adHolder;
        return holder.listener == null || !holder.isPending();
    }

    /**
     * Runs the whole load on ThreadPools.commonPool, so the caller returns at once and results
     * reach the listener from callback threads.
     */
    public void requestAds() {
        ThreadPools.commonPool.execute(new Runnable() {
            @Override
            public void run() {
                final SplashRequest request = adRequest;
                if (isCacheInvalid()) {
                    return;
                }
                // The cache is read before building parameters because buildRequestParams puts
                // these ads into the trace info and parseResponse offers them to selectAd as spare
                // ads.
                ads = AdCacheManager.getInstance().getCachedAds(request.appId, request.posId, request.requestId,
                        request.adProductType, request.adType, request.extraInfo);
                AdRequestParams params = buildRequestParams(adRequest);
                if (params == null) {
                    return;
                }
                // Captured once so that error reports in both callbacks use the same flag.
                final boolean hasPosId = params.hasPosId();
                ApiRequester.request(params, request.timeout, new ApiRequester.ApiListener() {
                    @Override
                    public void onFailure(AdError2 b) {
                        // A late failure after reset or after delivery is only logged.
                        if (isCacheInvalid()) {
                            GDTLogger.d(decrypt_string.decrypt(new int[]{4408, 116, 87, 89, 92, 127, 124, 108, 107, 72, 84, 89, 75, 80, 121, 124, 126, 89, 81, 84, 24, 90, 77, 76, 24, 76, 81, 85, 93, 87, 77, 76}));
                            return;
                        }
                        // handleError may deliver a cached ad; maybeFetch(4) then refills the
                        // cache if it is empty.
                        handleError(b);
                        maybeFetch(4);
                    }

                    @Override
                    public void onSuccess(JSONObject object) {
                        // A success that arrives too late is reported as load error 9000 rather
                        // than delivered.
                        if (isCacheInvalid()) {
                            GDTLogger.d(decrypt_string.decrypt(new int[]{3077, 86, 117, 105, 100, 118, 109, 74, 107, 68, 65, 73, 106, 100, 97, 86, 112, 102, 102, 96, 118, 118, 37, 103, 112, 113, 37, 113, 108, 104, 96, 106, 112, 113}));
                            ReportEvents.reportLoadError(adRequest != null
                                    ? adRequest.getStatInfo() : null, 9000, hasPosId);
                            return;
                        }
                        GDTLogger.d(decrypt_string.decrypt(new int[]{37311, 236, 207, 211, 222, 204, 215, 240, 209, 254, 251, 243, 208, 222, 219, 236, 202, 220, 220, 218, 204, 204}));
                        // A null pair, which happens only for a null reply object, delivers
                        // nothing; validity is checked again because parsing takes time.
                        Pair<Integer, List<NativeAdInfo>> response = parseResponse(object, adRequest, hasPosId);
                        if (response != null && !isCacheInvalid()) {

                            final int errc = response.first;
                            if (errc == 0) {
                                // Code 0 always comes with a one-element list from parseResponse,
                                // so index 0 is safe.
                                final NativeAdInfo adInfo = response.second.get(0);
                                SplashConfig.onAdLoaded(adInfo);
                                adHolder.deliverResult(adInfo);
                                maybeFetch(5);
                            } else {
                                // Any nonzero code from parsing goes through the same fallback
                                // path as a network failure.
                                handleError(new AdError2(decrypt_string.decrypt(new int[]{58426}), response.first));
                            }
                            // Runs after both branches, so a success calls maybeFetch with 5 and
                            // then with 4.
                            maybeFetch(4);
                        }
                    }

                });
            }
        });
    }

    /**
     * Forwards the stored request to AdCacheManager.preloadSequence. It does nothing before init.
     */
    public void sendAdRequest() {
        final SplashRequest request = adRequest;
        if (request == null) {
            return;
        }
        AdCacheManager.getInstance().preloadSequence(request.adType, request.extraInfo, request.appId,
                request.posId, request.requestId, request.filterRule, request.adProductType, request.loadAdParams, 1);
    }

    /**
     * Maps the request onto API parameters; returns null only when there is no request, and
     * requestAds then stops without calling the API.
     */
    private AdRequestParams buildRequestParams(SplashRequest request) {
        if (request == null) {
            return null;
        }
        AdRequestParams params = new AdRequestParams();
        params.setPosId(request.posId);
        params.setRequestId(request.requestId);
        params.setPosType(1);
        SettingsStore store = PluginManager.getInstance().getStore();
        // The position's config value comes from the settings store and defaults to 1 when unset.
        int posConfigValue = store.getInt(decrypt_string.decrypt(new int[]{29150, 173, 174, 178, 191, 173, 182, 140, 187, 175, 159, 186, 157, 177, 171, 176, 170}),
                request.posId, 1);
        GDTLogger.d(decrypt_string.decrypt(new int[]{19337, 250, 249, 229, 232, 250, 225, 219, 236, 248, 200, 237, 202, 230, 252, 231, 253, 169, 224, 250, 169}) + posConfigValue);
        params.setPosConfigValue(posConfigValue);
        params.setPictureType(2);
        params.setAdType(request.adType);
        params.setExtraInfo(request.extraInfo);
        params.setExtraParam(request.extraParam);
        // Width and height come from the ad type and the app's current display metrics.
        AdWHConfig adWHConfig = AdSizeResolver.resolve(request.adType, PluginManager.getInstance().getAppContext().getResources().getDisplayMetrics());
        params.setWidth(adWHConfig.getWidth());
        params.setHeight(adWHConfig.getHeight());
        // The boolean option is sent as 1 or 0.
        params.setOptionFlag(request.optionEnabled ? 1 : 0);
        params.setEnabled(true);
        params.setTemplateInfo(DynamicAdLoader.getInstance().getTemplateInfo(request.adType));
        params.setHistory(SplashUtil.getHistory(request.posId));
        // Login and developer fields are set only when the caller supplied LoadAdParams.
        LoadAdParams loadAdParams = request.loadAdParams;
        if (loadAdParams != null) {
            params.setUin(loadAdParams.getUin());
            params.setLoginOpenId(request.loadAdParams.getLoginOpenid());
            params.setLoginAppId(request.loadAdParams.getLoginAppId());
            params.setDevExtra(request.loadAdParams.getDevExtra());
        }

        // Cached ads, when present, are described to the server in a trace object keyed by
        // template id, with one entry per template id of each template of each cached ad.
        List<NativeAdInfo> cachedAds = ads;
        if (cachedAds != null && cachedAds.size() > 0) {
            JSONObject jsonObject_trace = new JSONObject();
            Iterator iterator_1 = cachedAds.iterator();

            while (iterator_1.hasNext()) {
                NativeAdInfo nativeAdInfo = (NativeAdInfo) iterator_1.next();
                List<AdTemplateInfo> tpls = nativeAdInfo.getTemplateInfos();
                if (tpls != null && tpls.size() > 0) {
                    Iterator iterator_2 = tpls.iterator();

                    while (iterator_2.hasNext()) {
                        AdTemplateInfo adjustInfo = (AdTemplateInfo) iterator_2.next();
                        List<Integer> negType = adjustInfo.getTemplateIds();
                        if (negType != null && negType.size() > 0) {
                            Iterator itera = negType.iterator();

                            while (itera.hasNext()) {
                                Integer intege = (Integer) itera.next();
                                JSONObject jsonOb11 = new JSONObject();
                                try {
                                    jsonOb11.put(decrypt_string.decrypt(new int[]{51016, 41, 44, 23, 33, 44}), nativeAdInfo.getAdId());
                                    jsonOb11.put(decrypt_string.decrypt(new int[]{10057, 42, 32, 45}), nativeAdInfo.getTraceId());
                                    jsonOb11.put(decrypt_string.decrypt(new int[]{40232, 93, 71, 65, 76}), nativeAdInfo.getPackageName());
                                    jsonOb11.put(decrypt_string.decrypt(new int[]{38906, 147, 137, 165, 159, 151, 138, 142, 131}), nativeAdInfo.isAppAd() ? 1 : 0);
                                    jsonOb11.put(decrypt_string.decrypt(new int[]{26773, 252, 230, 202, 246, 250, 251, 225, 231, 244, 246, 225}), nativeAdInfo.isFromCache() ? 1 : 0);
                                    // Keyed by id string, so when two cached ads share a template
                                    // id, the later ad's entry replaces the earlier one.
                                    jsonObject_trace.put(intege.toString(), jsonOb11);
                                    GDTLogger.d(decrypt_string.decrypt(new int[]{64615, 23, 21, 2, 11, 8, 6, 3, 71, 21, 2, 22, 18, 2, 20, 19, 71, 16, 11, 71, 6, 3, 3, 71, 18, 8, 14, 3, 93}) + nativeAdInfo.getPackageName());
                                } catch (JSONException jsonExption) {
                                }
                            }
                        }
                    }
                }
            }
            params.setTraceInfo(jsonObject_trace);
        } else {
            // With no cached ads, no trace info is set at all.
            GDTLogger.d(decrypt_string.decrypt(new int[]{34195, 227, 225, 246, 255, 252, 242, 247, 179, 250, 224, 179, 246, 254, 227, 231, 234}));
        }
        params.setUnlimited(SplashConfig.isUnlimited());
        return params;
    }

    /**
     * Validates the reply step by step and returns the first failure code with a null list, or
     * code 0 with the chosen ad. Each failure is also reported with the request's stat info.
     * Returns null only when the reply or the request is null.
     */
    private Pair<Integer, List<NativeAdInfo>> parseResponse(JSONObject object,
                                                            SplashRequest request, boolean hasPosId) {
        if (object == null || request == null) {
            return null;
        }

        // 总errorcode
        final int errorcode_1 = object.optInt(decrypt_string.decrypt(new int[]{62186, 152, 143, 158}));
        // A nonzero top-level code is passed through unchanged as the result code.
        if (errorcode_1 != 0) {
            ReportEvents.reportLoadError(request.getStatInfo(), errorcode_1, hasPosId);
            return new Pair<Integer, List<NativeAdInfo>>(errorcode_1, null);
        }
        final JSONObject slot = object.optJSONObject(decrypt_string.decrypt(new int[]{33925, 225, 228, 241, 228}));
        if (slot == null) {
            ReportEvents.reportLoadError(request.getStatInfo(), 5004, hasPosId);
            return new Pair<Integer, List<NativeAdInfo>>(5004, null);
        }
        // Entries are looked up by the request's position id; a missing data object or a missing
        // entry both give 5004.
        final JSONObject slotData = slot.optJSONObject(request.posId);
        if (slotData == null) {
            ReportEvents.reportLoadError(request.getStatInfo(), 5004, hasPosId);
            return new Pair<Integer, List<NativeAdInfo>>(5004, null);
        }
        // slotcode
        final int errorcode_2 = slotData.optInt(decrypt_string.decrypt(new int[]{62186, 152, 143, 158}));
        if (errorcode_2 != 0) {
            ReportEvents.reportLoadError(request.getStatInfo(), errorcode_2, hasPosId);
            return new Pair<Integer, List<NativeAdInfo>>(errorcode_2, null);
        }
        final JSONArray adinfos = slotData.optJSONArray(decrypt_string.decrypt(new int[]{18693, 105, 108, 118, 113}));
        // A missing or empty ad array gives 5025.
        if (adinfos == null || adinfos.length() <= 0) {
            ReportEvents.reportLoadError(request.getStatInfo(), 5025, hasPosId);
            return new Pair<Integer, List<NativeAdInfo>>(5025, null);
        }

        final int adsize = adinfos.length();
        ReportEvents.reportAdCount(request.getStatInfo(), adsize);

        // Filtering by the request's rule can remove every entry, which gives 5014 with the
        // unfiltered count.
        final List<JSONObject> selected = AdFilter.filterAds(adinfos,
                request.filterRule);
        if (selected.size() <= 0) {
            ReportEvents.reportSelectError(5014, request.getStatInfo(), adsize);
            return new Pair<Integer, List<NativeAdInfo>>(5014, null);
        }

        final int selsize = selected.size();

        // Selection may also set the fallbackAd field as a side effect.
        final NativeAdInfo adInfo = selectAd(selected, request, ads);
        if (adInfo == null) {
            ReportEvents.reportSelectError(5047, request.getStatInfo(), selsize);
            return new Pair<Integer, List<NativeAdInfo>>(5047, null);
        }

        if (adInfo.isAppAd()) {
            SplashUtil.markAppAd(request.posId);
        }

        // An app ad flagged abnormal is reported through its own URL and rejected with 5004,
        // although the position was already marked above.
        if (adInfo.isAbnormal() && adInfo.isAppAd()) {
            AdStats.report(1010025, request.getStatInfo());
            UrlRequester.sendGetRequest(adInfo.getAbnormalReportUrl());
            return new Pair<Integer, List<NativeAdInfo>>(5004, null);
        }

        // fallbackAd was just set by selectAd, so source 2 means a matched cached ad was kept in
        // reserve behind the chosen one.
        ReportEvents.reportAdSource(request.getStatInfo(), fallbackAd == null ? 1 : 2);

        // Only one ad is ever added, and errc 0 in requestAds depends on that.
        final List<NativeAdInfo> adInfos = new ArrayList<NativeAdInfo>(2);
        adInfos.add(adInfo);

        return new Pair<Integer, List<NativeAdInfo>>(0, adInfos);
    }

    /**
     * The first entry whose package string is empty becomes a new default ad. Among entries with a
     * package string, the first that matches a spare ad's getPackageName refreshes that cached ad
     * from the JSON and becomes the candidate. For example, with entries [A without package, B
     * with package x] and a cached ad for x, the method returns A and stores the refreshed cached
     * x as fallbackAd.
     */
    private NativeAdInfo selectAd(List<JSONObject> jsonObjects, SplashRequest request, List<NativeAdInfo> spareAds) {
        NativeAdInfo defaultAd = null;
        NativeAdInfo fallbackAd_1 = null;
        for (int i = 0; i < jsonObjects.size(); i++) {
            JSONObject jsonObject = jsonObjects.get(i);
            String pkgName = jsonObject.optString(decrypt_string.decrypt(new int[]{43056, 69, 95, 89, 84}));
            if (TextUtils.isEmpty(pkgName)) {
                if (defaultAd == null) {
                    defaultAd = new NativeAdInfo(request.appId, request.posId, request.requestId, request.adProductType, jsonObject, request.extraInfo);
                    GDTLogger.d(decrypt_string.decrypt(new int[]{64541, 109, 111, 120, 113, 114, 124, 121, 61, 98218, 110539, 110125, 108419, 104939, 107106, 108631}));
                }
            } else if (fallbackAd_1 == null && spareAds != null) {
                final Iterator<NativeAdInfo> iterator = spareAds.iterator();
                while (iterator.hasNext()) {
                    NativeAdInfo liveAd = iterator.next();
                    if (pkgName.equals(liveAd.getPackageName())) {
                        liveAd.updateFromJson(jsonObject);
                        fallbackAd_1 = liveAd;
                        GDTLogger.d(decrypt_string.decrypt(new int[]{32998, 150, 148, 131, 138, 137, 135, 130, 198, 66385, 119600, 119510, 71778, 119366, 69531, 122521, 119980, 198, 147, 137, 143, 130, 220}) + pkgName);
                        break;
                    }
                }
            }
        }

        // Without a default, the matched cached ad is returned directly and fallbackAd is left as
        // it was.
        if (defaultAd == null) {
            //有app,无default
            defaultAd = fallbackAd_1;
        } else {
            // With a default, this overwrites fallbackAd, with null if nothing matched.
            fallbackAd = fallbackAd_1;
        }

        return defaultAd;
    }

    /**
     * A one-shot preload whose request can be cleared by reset and whose attempt code can be
     * changed by scheduleFetch until it runs.
     */
    private static class FetchTask implements Runnable {
        /**
         * Flips to true on the first run that has a request, so later runs never preload twice.
         */
        final AtomicBoolean started = new AtomicBoolean(false);
        /**
         * Not final so that reset can null it; run reads it once into a local.
         */
        SplashRequest request;
        int attempt;

        FetchTask(SplashRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            final SplashRequest request = this.request;
            // compareAndSet makes the check and the flag update atomic across the scheduler thread
            // and a direct caller.
            if (request != null && started.compareAndSet(false, true)) {
                AdCacheManager.getInstance().preload(request.adType, request.extraInfo,
                        request.appId, request.posId, request.requestId, request.filterRule,
                        request.adProductType, request.loadAdParams, attempt);
            }
        }
    }
}
