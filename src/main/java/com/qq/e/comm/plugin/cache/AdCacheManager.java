package com.qq.e.comm.plugin.cache;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.AdFilter;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.plugin.adinfo.NativeAdInfo;
import com.qq.e.comm.plugin.error.AdError2;
import com.qq.e.comm.plugin.report.ApiRequester;
import com.qq.e.comm.plugin.stats.AdParams2;
import com.qq.e.comm.plugin.stats.AdRequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Splash ads preloaded per placement, kept in memory until shown. An ad handed out gets a cache
 * key; once marked exposed it is not handed out again.
 */
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();

    private final Map<String, List<JSONObject>> cached = new ConcurrentHashMap<String, List<JSONObject>>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    /** The placement's cached ads that were not shown yet (empty when none). */
    public List<NativeAdInfo> getCachedAds(String appId, String posId, String requestId, String adProductType,
                                           int adType, AdParams2 extraInfo) {
        List<NativeAdInfo> ads = new ArrayList<NativeAdInfo>();
        List<JSONObject> items = posId == null ? null : cached.get(posId);
        if (items == null) {
            return ads;
        }
        synchronized (items) {
            for (JSONObject item : items) {
                NativeAdInfo ad = new NativeAdInfo(appId, posId, requestId, adProductType, item, extraInfo);
                if (ad.isExpired()) {
                    continue;
                }
                ad.setFromCache(true);
                ad.setCacheKey(posId + "#" + System.identityHashCode(item));
                ads.add(ad);
            }
        }
        return ads;
    }

    /** The ad with this cache key was shown: it leaves the cache. */
    public void markExposed(String cacheKey) {
        if (cacheKey == null) {
            return;
        }
        int split = cacheKey.lastIndexOf('#');
        if (split < 0) {
            return;
        }
        List<JSONObject> items = cached.get(cacheKey.substring(0, split));
        if (items == null) {
            return;
        }
        synchronized (items) {
            for (int i = 0; i < items.size(); i++) {
                if (cacheKey.endsWith("#" + System.identityHashCode(items.get(i)))) {
                    items.remove(i);
                    return;
                }
            }
        }
    }

    /** Stores the ads of a reply for the placement, replacing what it held. */
    public void put(String posId, List<JSONObject> ads) {
        if (posId != null && ads != null) {
            cached.put(posId, new ArrayList<JSONObject>(ads));
        }
    }

    public void preloadSequence(int adType, AdParams2 extraInfo, String appId, String posId, String requestId,
                                String filterRule, String adProductType, LoadAdParams loadAdParams, int attempt) {
        preload(adType, extraInfo, appId, posId, requestId, filterRule, adProductType, loadAdParams, attempt);
    }

    /** Requests ads for the placement and caches those the filter rule keeps. */
    public void preload(int adType, AdParams2 extraInfo, String appId, final String posId, String requestId,
                        final String filterRule, String adProductType, LoadAdParams loadAdParams, int attempt) {
        AdRequestParams params = new AdRequestParams();
        params.setPosId(posId);
        params.setRequestId(requestId);
        params.setAdType(adType);
        params.setAdParams(extraInfo);
        params.setRequestType(2);
        params.setRequestSource(attempt);
        if (loadAdParams != null) {
            params.setUin(loadAdParams.getUin());
            params.setLoginOpenId(loadAdParams.getLoginOpenid());
            params.setLoginAppId(loadAdParams.getLoginAppId());
            params.setDevExtra(loadAdParams.getDevExtra());
        }
        ApiRequester.request(params, 0, new ApiRequester.ApiListener() {
            @Override
            public void onSuccess(JSONObject reply) {
                put(posId, AdFilter.filterAds(adsOf(reply, posId), filterRule));
            }

            @Override
            public void onFailure(AdError2 error) {
                // Nothing to cache; the cached ads stay as they were.
            }
        });
    }

    /** The ads of the placement in a reply (the same layout the splash loader reads). */
    static JSONArray adsOf(JSONObject reply, String posId) {
        JSONObject data = reply == null ? null : reply.optJSONObject(decrypt_string.decrypt(new int[]{33925, 225, 228, 241, 228}));
        JSONObject slot = data == null ? null : data.optJSONObject(posId);
        return slot == null ? null : slot.optJSONArray(decrypt_string.decrypt(new int[]{18693, 105, 108, 118, 113}));
    }
}
