/*
 * Keeps one cache per posId and answers page requests either from a network fetch or from a local
 * store of previously fetched JSON items. fetchPages starts the fetch and, when enabled with a
 * positive expireTime, schedules a delayed fallback that serves a page from the store through
 * requestPage. Both paths read and write a per-request state map, and that state decides which
 * result reaches the PageCallback. loadIfEnabled refills the store, first through an
 * edge-analytics task that may pick page count and width, otherwise through a plain fetch. The
 * loading, pendingResponse and pendingLoad flags keep refills from overlapping and delay them
 * while a cached page's response is being added.
 */
package com.qq.e.comm.plugin.cache.page;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.ResponseWrapper;
import com.qq.e.comm.plugin.cache.CacheItem;
import com.qq.e.comm.plugin.cache3.IntParamBuilder;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsConfig;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsFactory;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsListener;
import com.qq.e.comm.plugin.edgeanalytics.EdgeCallback;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsManager;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsUtil;
import com.qq.e.comm.plugin.error.AdError2;
import com.qq.e.comm.plugin.report.AdRequest;
import com.qq.e.comm.plugin.settings.ConfigCache;
import com.qq.e.comm.plugin.stats.AdListener;
import com.qq.e.comm.plugin.stats.AdRequestParams;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.ads.comm.plugin.util.HandlerUtil;
import com.qq.ads.comm.plugin.util.IdGenerator;
import com.qq.ads.comm.plugin.util.LinkOpener;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Generic over the ad info type that PageCallback.parse builds. Instances are only made by
 * getInstance, because the constructor is private.
 */
public class PageCache<T extends AdInfo2> {

    public static final String TAG = "c";
    /**
     * Holds one PageCache per posId for the whole process. Using putIfAbsent here lets racing
     * first calls to getInstance settle on a single instance.
     */
    private static final ConcurrentHashMap<String, PageCache> INSTANCES =
            new ConcurrentHashMap<String, PageCache>();

    private final AdType config;

    /**
     * Network fetcher used by both the request path (fetchPages) and the refill path (loadPages).
     */
    private final AdFetcher pageRequester;

    /**
     * Store of cached JSON items that backs cache hits. It is fully qualified because it shares
     * this class's simple name.
     */
    private final com.qq.e.comm.plugin.cache.PageCache cacheStore;

    /**
     * Used as the ad width of refill requests. It stays 0 until setPageSize runs.
     */
    private int pageSize;
    private boolean enabled;

    /**
     * True while a loadPages fetch is in flight. A loadPages call made during that time only logs
     * and returns.
     */
    private final AtomicBoolean loading = new AtomicBoolean();

    /**
     * Set by loadCachedPage and cleared in its onDone. While it is true, loadIfEnabled only sets
     * pendingLoad, and onDone replays that refill.
     */
    private final AtomicBoolean pendingResponse = new AtomicBoolean();
    private final AtomicBoolean pendingLoad = new AtomicBoolean();

    private PagesListener listener;
    /**
     * Delay passed to HandlerUtil.postDelayed for the cache fallback. The default -1 means
     * fetchPages never schedules the fallback until setExpireTime stores a positive value.
     */
    private int expireTime = -1;
    /**
     * Handed to addAndNotify. Once the store contains it, it is passed to the listener and reset
     * to null.
     */
    private JSONObject lastResponse;

    /**
     * Maps a request id to its current state code. A missing entry reads as STATE_IDLE through
     * getState, and notifyResult removes the entry when it delivers.
     */
    private final ConcurrentHashMap<Integer, PageState> states = new ConcurrentHashMap<Integer, PageState>();
    private EdgeAnalyticsListener edgeListener = null;

    /**
     * Copied from a flag in the edge result. While it is true, tryEdgeLoad returns false at once,
     * so every refill goes to loadFromNetwork.
     */
    private boolean edgeBlocked = false;

    /**
     * Starts enabled, with pageSize 0 and expireTime -1 until the setters are called.
     */
    private PageCache(String posId, ReportParams reportParams, AdType config) {
        this.cacheStore = new com.qq.e.comm.plugin.cache.PageCache(posId, reportParams, config);
        this.pageRequester = new AdFetcher(posId);
        this.config = config;
        setEnabled(true);
    }


    /**
     * A positive limit from EdgeAnalyticsUtil.getLimit(config) overrides the argument. For
     * example, a limit of 3 with an argument of 5 stores 3, while a limit of 0 stores 5.
     */
    public PageCache<T> setPageSize(int pageSize) {
        int cachePageSize = EdgeAnalyticsUtil.getLimit(config);
        if (cachePageSize > 0) {
            this.pageSize = cachePageSize;
        } else {
            this.pageSize = pageSize;
        }
        return this;
    }

    /**
     * Follows the same override rule as setPageSize, using
     * EdgeAnalyticsUtil.getRetryLimit(config).
     */
    public PageCache<T> setExpireTime(int expireTime) {
        int cacheExpireTime = EdgeAnalyticsUtil.getRetryLimit(config);
        if (cacheExpireTime > 0) {
            this.expireTime = cacheExpireTime;
        } else {
            this.expireTime = expireTime;
        }
        // Logs the argument, so the logged value differs from the stored expireTime whenever the
        // config override applies.
        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{15263, 235, 246, 242, 250, 240, 234, 235, 207, 250, 237, 246, 240, 251, 191, 233, 254, 243, 234, 250, 191, 162, 191}) + expireTime);
        return this;
    }

    public PageCache<T> setListener(PagesListener listener) {
        this.listener = listener;
        return this;
    }

    public PageCache<T> setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Returns null for null json without calling parse. A parsed child is attached to main at pos
     * only when it is preloaded or has a non-empty video URL; otherwise it is returned but not
     * attached, so child positions can have gaps.
     */
    private T parsePage(final T main, final PageCallback<T> callback, final JSONObject json, int pos) {
        if (null == json) {
            return null;
        }
        final T page = callback.parse(json);
        if (null != page && (page.isPreloaded() || !TextUtils.isEmpty(page.getVideoUrl()))) {
            main.addChildAd(pos, page);
        }
        return page;
    }

    /**
     * Marks the request STATE_REQ_PAGE, then asks the store for its next item; the outcome arrives
     * in onLoaded or onRemoved. The timeout path calls this with reportAndStat true and source 1,
     * and the network-error path with false and 3.
     */
    void requestPage(final AdRequestParams requestParams, final PageCallback<T> callback,
                     final ReportParams reportParams, final boolean reportAndStat,
                     final int source, final AdError2 errorCode, final int requestId) {
        setState(requestId, STATE_REQ_PAGE);
        final ReportParams2 extraParams = new ReportParams2();
        // expireTime travels in extraParams, so every cache report below carries it.
        extraParams.put(decrypt_string.decrypt(new int[]{55808, 100, 117}), expireTime);
        AdDownloadController2.reportCacheRequest(reportParams, pageSize, extraParams);
        cacheStore.nextWithCallback(requestParams,
                new com.qq.e.comm.plugin.cache.PageCache.PageListener() {
                    @Override
                    public void onLoaded(CacheItem item) {
                        // Serves the item only while the state is REQ_PAGE or CANCEL. If the
                        // network already delivered (LOADED), or the entry was removed (reads as
                        // IDLE), failure code 7 is reported and the item is dropped.
                        if (getState(requestId).isFailed()) {
                            // READY is set before parsing, so a network onSuccess that arrives
                            // later sees isIdle and stores its item instead of delivering it.
                            setState(requestId, STATE_READY);
                            item.setTimestamp(System.currentTimeMillis());
                            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{10722, 141, 140, 163, 134, 174, 141, 131, 134, 135, 134, 206, 194, 108086, 98108, 85710, 98002, 87793, 94906, 85138, 84620}));
                            final T page = callback.parse(item.getData());
                            page.setFromCache(true);
                            extraParams.put(decrypt_string.decrypt(new int[]{32598, 50, 55, 34, 55}), page.getSequenceIndex());
                            extraParams.put(decrypt_string.decrypt(new int[]{44955, 255, 250, 239, 250, 169}), page.isPreloaded() ? 1 : 0);

                            LinkOpener.openLink(page);
                            int subPageCount = page.getChildCount();
                            int children = subPageCount;
                            if (children > 0) {
                                // Caps the child count at cacheStore.size() - 1. For example, a
                                // page declaring 4 children with a store size of 3 gets 2 children
                                // and hasNext flag 1; when everything declared fits, the flag is
                                // 0.
                                children = Math.min(children, cacheStore.size() - 1);
                                reportPageEvent(2, page, subPageCount == children ? 0 : 1);
                                for (int i = 0; i < children; ++i) {
                                    // Each child is taken from the store with takeNext, and
                                    // parsePage attaches only preloaded or video children.
                                    parsePage(page, callback, cacheStore.takeNext(requestParams).getData(), i);
                                }
                            }
                            notifyResult(callback, page, null, requestId, requestParams);
                            AdDownloadController2.reportCacheHit(reportParams, pageSize, extraParams);
                            if (reportAndStat) {
                                ReportManager.reportWithParams(1407020, reportParams, 0, extraParams);
                            }
                            AdDownloadController2.reportCacheSource(reportParams, source, extraParams);
                            // Reports the page's age in whole minutes. For example, a getLoadTime
                            // 150000 ms before now gives 150000/1000/60 = 2.
                            IntParamBuilder event = new IntParamBuilder(2301004).setLongParam((System.currentTimeMillis() - page.getLoadTime()) / 1000L / 60L).setIntParam(3);
                            event.putParams(reportParams);
                            ReportManager.report(event);
                        } else {
                            ReportTracker.reportFailure(requestParams, config, 7);
                        }
                    }

                    @Override
                    public void onRemoved(CacheItem item) {
                        // A timeout-path request that the network has not cancelled is only marked
                        // removed and reported as 8, which leaves the network response to deliver.
                        // Otherwise, on the error path or after a cancel, a miss is reported and
                        // errorCode goes to the callback.
                        if (reportAndStat && !getState(requestId).isCancelled()) {
                            setState(requestId, STATE_PAGE_REMOVED);
                            ReportTracker.reportFailure(requestParams, config, 8);
                        } else {
                            setState(requestId, STATE_PAGE_REMOVED);
                            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{26907, 116, 117, 85, 116, 90, 127, 55, 59, 69175, 81451, 67002, 69138, 71176, 78403, 68715, 68213}));
                            AdDownloadController2.reportCacheMiss(reportParams, pageSize, item, extraParams);
                            if (reportAndStat) {
                                ReportManager.reportWithParams(1407019, reportParams, 0, extraParams);
                            }
                            notifyResult(callback, null, errorCode, requestId, requestParams);
                        }
                    }
                });
    }

    /**
     * Removing the state entry both ends the request and guards delivery: when no entry exists,
     * only failure code 1 is reported. The callback runs later through HandlerUtil.post, and a
     * null page selects onError.
     */
    private void notifyResult(final PageCallback<T> callback, final T page,
                              final AdError2 error, Integer requestId, final AdRequestParams params) {
        if (states.remove(requestId) == null) {
            ReportTracker.reportFailure(params, config, 1);
            return;
        }
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                if (null == callback) {
                    Logger2.warn(TAG, decrypt_string.decrypt(new int[]{13339, 124, 126, 111, 90, 127, 59, 120, 122, 119, 119, 121, 122, 120, 112, 59, 114, 104, 59, 117, 110, 119, 119}));
                    ReportTracker.reportFailure(params, config, 2);
                } else if (page == null) {
                    callback.onError(error);
                    ReportTracker.reportComplete(params, config);
                } else {
                    callback.onSuccess(page);
                    ReportTracker.reportCancel(params, config);
                }
            }
        });
    }

    /**
     * State codes. REQ_API is set when a fetch starts, REQ_PAGE while the store is asked, READY
     * when the cache served, LOADED when the network served, PAGE_REMOVED when the store had no
     * item, CANCEL when the network failed during a store request, and ERROR when the network
     * failed with no fallback.
     */
    private static final int STATE_CANCEL = 7;
    private static final int STATE_READY = 4;
    private static final int STATE_REQ_PAGE = 2;
    private static final int STATE_REQ_API = 1;
    private static final int STATE_PAGE_REMOVED = 3;
    private static final int STATE_LOADED = 5;
    private static final int STATE_ERROR = 6;

    /**
     * Wraps a code so the predicates below can group codes for the two paths.
     */
    private class PageState {
        private int state;

        private PageState(int state) {
            this.state = state;
        }

        private boolean isLoading() {
            return state == STATE_REQ_API;
        }

        /**
         * Both codes mean a store request is pending and nothing has been delivered yet, so
         * onLoaded may still serve the item.
         */
        private boolean isFailed() {
            return state == STATE_REQ_PAGE || state == STATE_CANCEL;
        }

        /**
         * True for READY or a missing entry. In either case a network onSuccess stores its first
         * item in the store instead of delivering it.
         */
        private boolean isIdle() {
            return state == STATE_READY || state == STATE_IDLE;
        }

        private boolean isCancelled() {
            return state == STATE_CANCEL;
        }

    }

    private static final int STATE_IDLE = 0;

    /**
     * Always puts a fresh PageState, so a call made after notifyResult removed the entry creates
     * the entry again.
     */
    private void setState(Integer requestId, int newState) {
        Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{19734, 101, 115, 98, 69, 98, 119, 98, 99, 101, 54, 51, 114}), newState);
        states.put(requestId, new PageState(newState));
    }

    /**
     * Returns a detached IDLE state for unknown ids without inserting it into the map.
     */
    private PageState getState(Integer requestId) {
        PageState state = states.get(requestId);
        if (state == null) {
            return new PageState(STATE_IDLE);
        }
        Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{571, 92, 94, 79, 104, 79, 90, 79, 78, 72, 27, 30, 95}), state.state);
        return state;
    }

    /**
     * reportParams and config are used only when the instance is first created. Later calls for
     * the same posId get the existing instance with its original config.
     */
    public static <T extends AdInfo2> PageCache<T> getInstance(final String posId, final ReportParams reportParams, final AdType config) {
        PageCache<T> cache = INSTANCES.get(posId);
        if (null == cache) {
            INSTANCES.putIfAbsent(posId, new PageCache<T>(posId, reportParams, config));
            cache = INSTANCES.get(posId);
        }
        return cache;
    }

    /**
     * Chooses a config key from the request's ad type kind, checking primary, secondary, then
     * tertiary. A fixed fallback key covers a null request, a null type, or no matching kind.
     */
    private String getAdType(AdRequest request) {
        if (request != null) {
            AdType adType = request.getAdType();
            if (adType != null) {
                if (adType.isPrimaryKind()) {
                    return decrypt_string.decrypt(new int[]{40950, 130, 134, 132, 129, 159, 149, 169, 132, 128});
                }
                if (adType.isSecondaryKind()) {
                    return decrypt_string.decrypt(new int[]{52362, 254, 250, 248, 253, 227, 233, 213, 227, 236, 249});
                }
                if (adType.isTertiaryKind()) {
                    return decrypt_string.decrypt(new int[]{49107, 167, 163, 161, 164, 186, 176, 140, 186, 187, 160});
                }
            }
        }
        return decrypt_string.decrypt(new int[]{47262});
    }

    /**
     * The callers pass adEventType 1 from the network path and 2 from the cache path. hasNext is 1
     * when the declared children were truncated.
     */
    private void reportPageEvent(int adEventType, AdInfo2 adInfo2, int hasNext) {
        ReportManager.report(9200016, ReportParams.from(adInfo2), adEventType, hasNext, null);
    }

    /**
     * Runs one page request with a fresh request id. The network fetch and an optional delayed
     * cache fallback race, and the state map decides which one reaches the callback.
     */
    private void fetchPages(final AdRequestParams params, final AdRequest request, final AdListener adListener,
                            final PageCallback<T> callback, final ReportParams reportParams) {
        Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{5117, 101241, 82269, 105600, 82274, 103168, 85245, 82574, 199, 221, 216, 142, 209, 221}), enabled);
        final int timeout = expireTime;
        Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{21346, 66279, 115594, 122599, 79508, 79508, 116374, 88, 66, 71, 17, 78, 66}), timeout);
        // Computed once before the fetch and reused for the fallback decision, the network-result
        // report and the refill check. The fallback runnable checks again when it fires.
        final boolean cacheUsable = canUseCache();
        Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{36898, 128525, 115716, 128811, 126769, 117626, 2, 7, 81}), cacheUsable);
        final int requestId = IdGenerator.next();
        // The state must exist before the fetch starts, so that the callbacks do not read the
        // request as idle.
        setState(requestId, STATE_REQ_API);
        final Runnable delayRunnable;
        // The fallback is scheduled only when the cache is enabled, the timeout is positive, and
        // either the store is usable now or matchesProduct allows it.
        if (enabled && timeout > 0 && (cacheUsable || matchesProduct(request))) {
            Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{63640, 109751, 109104, 108829, 92272, 95517, 105838, 102488, 103891, 67476, 247, 250, 242, 253, 251, 236, 209, 252, 184, 165, 184, 189, 235}), requestId);
            // Serves the page from the cache if the network has not answered within the timeout
            delayRunnable = new Runnable() {

                @Override
                public void run() {
                    Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{17983, 118745, 71150, 71610, 120535, 117690, 74697, 19, 77567, 74202, 74003, 69903, 80172, 73063, 112947, 80, 93, 85, 90, 92, 75, 118, 91, 31, 2, 31, 26, 76, 31, 19}), requestId);
                    // Checks again at fire time because the store may have changed during the
                    // delay.
                    if (canUseCache()) {
                        Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{35205, 65635, 121428, 120832, 72045, 66560, 126067, 169, 126633, 122549, 126604, 128662, 119517, 95881, 120453, 118862, 66174, 121427, 128662, 119517, 95881, 234, 231, 239, 224, 230, 241, 204, 225, 165, 184, 165, 160, 246, 165, 169}), requestId);
                        requestPage(params, callback, reportParams, true, 1, new AdError2(decrypt_string.decrypt(new int[]{8492, 98, 67, 12, 109, 72, 12, 105, 94, 94, 67, 94}), 5004), requestId);
                    }
                }
            };
            HandlerUtil.postDelayed(delayRunnable, timeout);
        } else {
            delayRunnable = null;
        }
        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{61250, 113811, 90677, 111836, 101044, 102419, 102814, 91317, 99072}));
        final Runnable timeoutRunnable = delayRunnable;
        pageRequester.fetch(params, request, adListener, new AdFetcher.Callback2() {
            @Override
            public void onSuccess(AdList adList) {
                Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{7344, 223, 222, 241, 212, 252, 223, 209, 212, 213, 212, 156, 144, 83758, 96582, 104263, 94450, 97952, 85551}));
                List<JSONObject> adInfoJson = adList.getItems();
                JSONObject firstJson = null;
                // Only the first item is the main page; any later items are candidate children.
                if (!adInfoJson.isEmpty()) {
                    firstJson = adInfoJson.get(0);
                }
                // The pending fallback is removed before the state is checked, so it cannot start
                // a store request after the network has answered.
                if (timeoutRunnable != null) {
                    HandlerUtil.remove(timeoutRunnable);
                    Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{4829, 178, 179, 156, 185, 145, 178, 188, 185, 184, 185, 241, 253, 82561, 96703, 82776, 98869, 106328, 96043, 96797, 98198, 253}));
                }
                // An idle request was already served from cache or has no entry. Its network
                // result is not delivered: the first item goes into the store and code 4 is
                // reported, or code 3 when the list is empty.
                if (getState(requestId).isIdle()) {
                    Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{49338, 213, 212, 251, 222, 246, 213, 219, 222, 223, 222, 150, 154, 213, 216, 208, 223, 217, 206, 243, 222, 135, 154, 159, 201, 154, 150, 154, 105800, 84316, 103275, 102719, 86098, 85311, 107852}), requestId);
                    if (firstJson == null) {
                        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{42998, 153, 152, 183, 146, 186, 153, 151, 146, 147, 146, 218, 214, 130152, 115200, 76801, 117684, 119154, 127272, 128243, 125388, 214, 152, 131, 154, 154}));
                        ReportTracker.reportFailure(params, config, 3);
                    } else {
                        cacheStore.putItem(firstJson);
                        ReportTracker.reportFailure(params, config, 4);
                    }
                    return;
                }
                // An empty list for a live request goes through onError with code 5000, so it can
                // still fall back to the cache.
                if (firstJson == null) {
                    onError(new AdError2(decrypt_string.decrypt(new int[]{6193, 91, 66, 94, 95, 17, 84, 67, 67, 94, 67}), 5000));
                    return;
                }
                // LOADED makes a pending store onLoaded see isFailed as false and drop its item.
                setState(requestId, STATE_LOADED);
                Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{28962, 77, 76, 99, 70, 110, 77, 67, 70, 71, 70, 14, 2, 130806, 75772, 76476, 70868, 129749, 73056, 74514, 67494, 70738, 70220}));
                T rtn = callback.parse(firstJson);
                int subPageCount = rtn.getChildCount();
                int children = subPageCount;
                if (children > 0) {
                    // Caps the child count at the number of extra items. For example, 5 items with
                    // 6 declared children gives 4 children and hasNext flag 1.
                    children = Math.min(children, adInfoJson.size() - 1);
                    reportPageEvent(1, rtn, subPageCount == children ? 0 : 1);
                }
                for (int pos = 0; pos < children; ++pos) {
                    parsePage(rtn, callback, adInfoJson.get(pos + 1), pos);
                }

                notifyResult(callback, rtn, null, requestId, params);
                AdDownloadController2.reportNetworkResult(reportParams, enabled, timeout, cacheUsable, cacheStore.size());
                // After a network hit, a refill starts only when the store was not usable at fetch
                // start and the config flag for this app is nonzero.
                if (rtn != null && enabled && !cacheUsable) {
                    String appId = params.getAppId();
                    if (ConfigCache.getInt2(decrypt_string.decrypt(new int[]{45096, 65, 88, 90, 73, 73, 90, 91}), appId, 0, rtn.getResponse()) != 0) {
                        loadIfEnabled(params, request, adListener, reportParams);
                    }
                }
            }

            @Override
            public void onError(AdError2 error) {
                Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{7801, 22, 23, 55, 22, 56, 29, 123253, 83431, 97167, 103822, 94779, 83784, 103260}));
                if (timeoutRunnable != null) {
                    HandlerUtil.remove(timeoutRunnable);
                    Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{9596, 19, 18, 50, 19, 61, 24, 121456, 95520, 85534, 95481, 112020, 108793, 82058, 85436, 84023}));
                }
                // The branches cover four cases: already served or unknown, a store request in
                // flight, still waiting with a usable store, or nothing to fall back on.
                PageState cur = getState(requestId);
                if (cur.isIdle()) {
                    ReportTracker.reportFailure(params, config, 5);
                } else if (cur.isFailed()) {
                    setState(requestId, STATE_CANCEL);
                    ReportTracker.reportFailure(params, config, 6);
                } else if (cur.isLoading() && canUseCache()) {
                    Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{15670, 89, 84, 92, 83, 85, 66, 127, 82, 11, 22, 19, 69, 22, 26, 89, 88, 120, 89, 119, 82, 115258, 88604, 111824, 93927, 93363, 110046, 110771, 88256, 26, 90411, 112355, 94102, 111179, 82469, 91758}), requestId);
                    requestPage(params, callback, reportParams, false, 3, error, requestId);
                } else {
                    Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{34034, 157, 156, 188, 157, 179, 150, 97278, 122732, 123140, 69381, 125104, 122307, 68055, 117478, 123870, 119746, 123154, 130017, 122794, 97278, 124521, 120072, 122307, 68055, 119340, 67825}));
                    setState(requestId, STATE_ERROR);
                    notifyResult(callback, null, error, requestId, params);
                }
            }
        }, reportParams);
    }

    /**
     * Fetches one page into the store and then recurses while the shared pages counter stays
     * positive. edgeLoad selects storeCache (edge-driven runs) or saveCache (plain refills).
     */
    private void loadPages(final AdRequestParams params, final AdRequest request, final AdListener adListener,
                           final ReportParams reportParams, final AtomicInteger pages, final boolean edgeLoad) {
        final int hash = params.hashCode();
        Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{551, 87, 85, 66, 107, 72, 70, 67, 11, 7, 79, 70, 84, 79, 7, 26, 7, 2, 84, 11, 7, 89658, 100850, 89383, 89068, 105123, 86151, 101722, 89176, 87661, 2, 67}), hash, pages.get());
        if (loading.get()) {
            Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{56453, 245, 247, 224, 201, 234, 228, 225, 74633, 237, 228, 246, 237, 165, 184, 165, 160, 246, 169, 165, 99286, 102088, 112614, 101293, 86878, 87241, 82945, 101925, 87032, 103080, 74633, 112997, 84869, 85320, 99720, 82945, 101925, 87032}), hash);
        } else {
            loading.set(true);
            Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{44267, 155, 153, 142, 167, 132, 138, 143, 199, 203, 131, 138, 152, 131, 203, 214, 203, 206, 152, 199, 203, 75605, 119685, 122461, 117994, 123601, 78959, 130635, 74646, 123590}), hash);
            // Each fetch asks for a single ad. The width falls back to pageSize only when the
            // caller left it unset or not positive.
            params.setAdCount(1);
            if (params.getAdWidth() <= 0) {
                params.setAdWidth(pageSize);
            }
            Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{44919, 7, 5, 18, 59, 24, 22, 19, 91, 87, 31, 22, 4, 31, 87, 74, 87, 82, 4, 91, 87, 127095, 128700, 79859, 130519, 73738, 91, 87, 116840, 116844, 79859, 130519, 73738, 116758, 117255, 82, 4}), hash, params.getAdWidth());
            AdDownloadController2.reportPreloadStart(reportParams);
            pageRequester.fetch(params, request, adListener, new AdFetcher.Callback2() {
                @Override
                public void onSuccess(AdList adList) {
                    int loaded = adList.getItems().size();
                    Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{40793, 41, 43, 60, 21, 54, 56, 61, 117, 121, 49, 56, 42, 49, 121, 100, 121, 124, 42, 117, 121, 122954, 115713, 127801, 127650, 118265, 121, 124, 42, 121, 129080, 129577, 130103}), hash, loaded);
                    if (loaded > 0) {
                        if (edgeLoad) {
                            // The flag is true only for the last page of a run. For example, with
                            // a loadCount of 3 the successive calls pass false, false, then true.
                            cacheStore.storeCache(adList, pages.get() == 1);
                        } else {
                            cacheStore.saveCache(adList);
                        }
                    }
                    // Cleared before the listener call and the recursion, because the next
                    // loadPages call would otherwise see loading set and return.
                    loading.set(false);
                    Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{55560, 120, 122, 109, 68, 103, 105, 108, 36, 40, 96, 105, 123, 96, 40, 53, 40, 45, 123, 36, 40, 86710, 108134, 109502, 112905, 104242, 82316, 101288, 87669, 108507, 114263}), hash);
                    if (loaded > 0 && listener != null) {
                        listener.onPagesLoaded(adList.getItems());
                    }
                    ReportManager.report(1407021, reportParams, 1, loaded, null);
                    if (pages.decrementAndGet() > 0) {
                        loadPages(params, request, adListener, reportParams, pages, edgeLoad);
                    }
                }

                @Override
                public void onError(AdError2 error) {
                    if (edgeLoad) {
                        // On an edge-run failure, an empty list is stored with the last-page flag.
                        // No further pages are fetched because only onSuccess recurses.
                        cacheStore.storeCache(new AdList(new CopyOnWriteArrayList<JSONObject>()), true);
                    }
                    loading.set(false);
                    Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{42164, 196, 198, 209, 248, 219, 213, 208, 152, 148, 220, 213, 199, 220, 148, 137, 148, 145, 199, 152, 148, 77578, 121818, 120322, 115893, 125582, 80944, 128532, 76745, 121447, 115691}), hash);
                    int errorCode = 0;
                    if (error != null) {
                        errorCode = error.getErrorCode();
                    }
                    Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{30667, 187, 185, 174, 135, 164, 170, 175, 231, 235, 163, 170, 184, 163, 235, 246, 235, 238, 184, 231, 235, 126799, 75115, 129206, 130108, 72585, 77562, 129774, 238, 175}), hash, errorCode);
                    ReportManager.report(1407021, reportParams, 2, errorCode, null);
                }
            }, reportParams);
        }
    }

    /**
     * Entry point for one page request: it reports the start, calls clear, then runs fetchPages.
     */
    public void load(final AdRequestParams params, final AdRequest request, final AdListener adListener,
                     final ReportParams reportParams, final PageCallback<T> callback) {
        ReportTracker.reportStart(params, config);
        clear();
        fetchPages(params, request, adListener, callback, reportParams);
    }

    /**
     * Acts only for a non-null adInfo that is a cache hit; anything else is only logged.
     */
    public void loadCachedPage(final T adInfo, final AdRequestParams params, final AdRequest request,
                               final AdListener adListener,
                               final com.qq.e.comm.plugin.cache.PageCache.LoadListener loadListener,
                               final ReportParams reportParams) {
        if (adInfo != null && adInfo.isCacheHit()) {
            Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{9420, 190, 169, 161, 163, 186, 169, 121792, 96191, 96458, 89399, 111272, 236, 184, 190, 173, 175, 169, 133, 168, 236, 241, 236, 233, 191, 236, 86600, 82364, 83874}), adInfo.getAdId());
            // Set before addAndNotify, so a refill requested before onDone is deferred through
            // pendingLoad.
            pendingResponse.set(true);
            cacheStore.addAndNotify(adInfo.getAdId(), lastResponse, params, request,
                    new com.qq.e.comm.plugin.cache.PageCache.LoadListener() {
                        @Override
                        public void onDone(AdRequestParams params, AdRequest request, int nextLoad) {
                            Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{20998, 105, 104, 84, 99, 107, 105, 112, 99, 98, 42, 38, 79734, 78184, 65574, 115810, 67080, 77077, 67934, 81510, 122334, 65647, 73055, 38, 35, 117, 38, 79207, 79734, 78184}), nextLoad);
                            if (loadListener != null) {
                                loadListener.onDone(params, request, nextLoad);
                            }
                            if (cacheStore.containsItem(lastResponse)) {
                                List<JSONObject> jsonList = new ArrayList<>();
                                jsonList.add(lastResponse);
                                listener.onPagesLoaded(jsonList);
                                lastResponse = null;
                            }
                            pendingResponse.set(false);
                            // A refill deferred during this response is replayed once, after
                            // pendingResponse is cleared.
                            if (pendingLoad.get()) {
                                Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{54700, 195, 194, 254, 201, 193, 195, 218, 201, 200, 128, 140, 108060, 98948, 82604, 89133, 114028, 111177, 111491, 98698, 82604, 89133, 85288, 100108, 88785}));
                                pendingLoad.set(false);
                                loadIfEnabled(params, request, adListener, reportParams);
                            }
                        }
                    });
        } else {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{38365, 175, 184, 176, 178, 171, 184, 241, 253, 127149, 128691, 121831, 126887, 128971, 66179, 68953, 116605, 72352, 92881, 127037, 66269, 121619, 125646, 118405, 129469, 116733, 66489, 253}));
        }
    }

    public void clear() {
        cacheStore.reportPending();
    }

    /**
     * Skips everything when disabled and defers while a cached response is pending. Otherwise it
     * tries the edge task and falls back to loadFromNetwork.
     */
    public void loadIfEnabled(final AdRequestParams params, final AdRequest request,
                              final AdListener adListener, final ReportParams reportParams) {
        if (!enabled) {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{23213, 221, 223, 200, 193, 194, 204, 201, 228, 203, 227, 200, 200, 201, 200, 201, 129, 141, 70816, 118189, 119596, 115241, 67597, 120272}));
            return;
        }
        if (pendingResponse.get()) {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{51177, 153, 155, 140, 133, 134, 136, 141, 160, 143, 167, 140, 140, 141, 140, 141, 197, 201, 104634, 103844, 109706, 102593, 103881, 86413, 100804, 80101, 113824, 103881, 86413, 103399, 104036, 103885, 107076, 106950, 103375, 86249, 85608, 89965, 103753, 84116}));
            pendingLoad.set(true);
            return;
        }
        if (!tryEdgeLoad(params, request, adListener, reportParams)) {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{49023, 15, 13, 26, 19, 16, 30, 27, 61, 6, 58, 62, 83, 95, 77995, 125345, 25, 30, 19, 12, 26}));
            loadFromNetwork(params, request, adListener, reportParams);
        }
    }

    /**
     * Returns true when the refill decision was handed to the asynchronous edge task, which later
     * calls loadPages or loadFromNetwork. Returns false when blocked, when the store is not
     * loaded, or when the built URL is rejected by isInvalidResult.
     */
    private boolean tryEdgeLoad(final AdRequestParams params, final AdRequest request, final AdListener adListener, final ReportParams reportParams) {
        if (edgeBlocked) {
            return false;
        }

        String posId = request.getPosId();
        String url = EdgeAnalyticsFactory.buildUrlForType(config, posId);

        if (cacheStore.isLoaded() && !EdgeAnalyticsFactory.isInvalidResult(url)) {
            int tmp = cacheStore.getCount();
            // Sends a copy of the stored items and their count with the task.
            ArrayList<JSONObject> list = new ArrayList<JSONObject>(cacheStore.getItems());
            EdgeAnalyticsConfig config = EdgeAnalyticsFactory.createTaggedReportConfig(url, this.config, posId, list, tmp);
            edgeListener = new EdgeCallback() {
                @Override
                public void onResult(boolean success, JSONObject json) {
                    // Updated from every result, including unsuccessful ones.
                    edgeBlocked = json.optInt(decrypt_string.decrypt(new int[]{17429, 113, 124, 102, 116, 119, 121, 112}), 0) == 1;
                    if (success && !edgeBlocked) {
                        int loadCount = json.optInt(decrypt_string.decrypt(new int[]{38386, 158, 134, 155, 159, 151, 129}), -1);
                        int adWidth = json.optInt(decrypt_string.decrypt(new int[]{46872, 116, 123, 118, 108}), -1);
                        // The edge-driven run happens only when both values are positive; any
                        // other outcome falls through to loadFromNetwork.
                        if (loadCount > 0 && adWidth > 0) {
                            AtomicInteger pages = new AtomicInteger(loadCount);
                            params.setAdWidth(adWidth);
                            ReportManager.report(1407023, reportParams, loadCount, adWidth, null);
                            loadPages(params, request, adListener, reportParams, pages, true);
                            return;
                        }
                    }
                    loadFromNetwork(params, request, adListener, reportParams);
                }

                @Override
                public void onFailure(int code) {
                    onFailed(code);
                }

                public void onFailed(int code) {
                    loadFromNetwork(params, request, adListener, reportParams);
                }
            };
            config.setListener(edgeListener);
            EdgeAnalyticsManager.getInstance().submitTask(config);
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the store is not loaded and the config entry for this ad type name
     * and posId is nonzero. A loaded store always gives false.
     */
    private boolean matchesProduct(final AdRequest request) {
        boolean cacheLoaded = cacheStore.isLoaded();
        Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{1789, 90577, 86477, 96750, 89509, 87264, 89910, 87531, 95307, 91900, 199, 221, 216, 142, 209, 221}), cacheLoaded);
        boolean canEdgeLoad = false;
        boolean contains = false;
        if (!cacheLoaded) {
            String adType = request.getAdType().getTypeName();
            String productType = request.getPosId();
            contains = ConfigCache.getInt6(decrypt_string.decrypt(new int[]{13493, 220, 212, 199, 212, 214, 220}), adType, productType, 0) != 0;
            canEdgeLoad = contains;
        }
        Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{15268, 204, 205, 208, 232, 203, 199, 197, 200, 231, 197, 199, 204, 193, 241, 202, 205, 202, 205, 208, 205, 197, 200, 205, 222, 193, 192, 136, 132, 91300, 92887, 84242, 88997, 115902, 132, 129, 215, 136, 132}), contains);
        return canEdgeLoad;
    }

    /**
     * When the app qualifies through either config key, it loads when evict(false) returns false.
     * Otherwise it loads only when the store is empty. Each load is a single plain page at
     * pageSize width.
     */
    private void loadFromNetwork(final AdRequestParams params, final AdRequest request,
                              final AdListener adListener, final ReportParams reportParams) {
        boolean adtQualified = ConfigCache.getInt6(decrypt_string.decrypt(new int[]{42917, 209, 213, 215, 210, 204, 198}), request.getAdType().getTypeName(), params.getAppId(), 0) != 0;
        boolean qualified = adtQualified || ConfigCache.getInt2(getAdType(request), params.getAppId(), 0, (ResponseWrapper) null) != 0;
        boolean shouldLoad = qualified ? !cacheStore.evict(false) : cacheStore.size() <= 0;
        if (shouldLoad) {
            params.setAdWidth(pageSize);
            loadPages(params, request, adListener, reportParams, new AtomicInteger(1), false);
        } else {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{18202, 106, 104, 127, 118, 117, 123, 126, 83, 124, 84, 127, 127, 126, 127, 126, 54, 58, 67863, 118810, 118427, 122782, 71098, 116839}));
        }
    }

    /**
     * True only when the cache is enabled and evict(true) returns true. It is consulted at fetch
     * start, when the fallback fires, and in the network onError.
     */
    private boolean canUseCache() {
        return enabled && cacheStore != null && cacheStore.evict(true);
    }

    /**
     * parse builds T for both network and cached JSON. notifyResult posts onSuccess and onError
     * through HandlerUtil.
     */
    public interface PageCallback<T extends AdInfo2> {

        public void onSuccess(T t2);

        public void onError(AdError2 error2);

        public T parse(JSONObject json);
    }

    /**
     * Receives the raw JSON items after a successful refill, and the pending response from
     * loadCachedPage.
     */
    public interface PagesListener {

        public void onPagesLoaded(List<JSONObject> data);
    }

}
