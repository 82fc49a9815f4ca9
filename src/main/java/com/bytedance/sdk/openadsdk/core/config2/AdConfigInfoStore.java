package com.bytedance.sdk.openadsdk.core.config2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app compliance facts fetched for ads, by ad id. getConfigInfo gives null until the app
 * info of that ad was fetched and kept.
 */
public class AdConfigInfoStore {
    private static final AdConfigInfoStore INSTANCE = new AdConfigInfoStore();
    private final Map<String, AdConfigInfo> infos = new ConcurrentHashMap<>();

    public static AdConfigInfoStore getInstance() {
        return INSTANCE;
    }

    public void put(String adId, AdConfigInfo info) {
        if (adId != null && info != null) {
            infos.put(adId, info);
        }
    }

    public AdConfigInfo getConfigInfo(AdModel adModel, String adId) {
        String key = adId != null ? adId : adModel == null ? null : adModel.getAdId();
        return key == null ? null : infos.get(key);
    }
}
