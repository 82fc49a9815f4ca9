package com.ss.android.downloadlib.addownload.compliance;

import com.ss.android.downloadlib.addownload.cache.AdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Compliance infos fetched for ad downloads, kept under AdInfo.buildKey(adId, downloadId). */
public class AdInfoManager {
    private static volatile AdInfoManager instance;
    private final Map<Long, AdInfo> infos = new ConcurrentHashMap<>();

    public static AdInfoManager getInstance() {
        if (instance == null) {
            synchronized (AdInfoManager.class) {
                if (instance == null) {
                    instance = new AdInfoManager();
                }
            }
        }
        return instance;
    }

    public void addAdInfo(AdInfo adInfo) {
        if (adInfo != null) {
            infos.put(adInfo.getAdId(), adInfo);
        }
    }

    public AdInfo getAdInfo(long key) {
        return infos.get(key);
    }

    public AdInfo findAdInfo(long adId, long downloadId) {
        AdInfo info = infos.get(AdInfo.buildKey(adId, downloadId));
        return info != null ? info : infos.get(adId);
    }
}
