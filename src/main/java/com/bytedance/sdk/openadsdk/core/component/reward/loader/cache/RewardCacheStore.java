package com.bytedance.sdk.openadsdk.core.component.reward.loader.cache;

import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.AdCacheStrategy;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.MemoryAdCache;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.NoopAdCache;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.ReferenceAdCache;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.TrackedAdCache;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ConfigStore;

/**
 * Where the reward (primary config) and full-screen (fallback config) loaders keep their ads: the
 * config's store mode picks the cache strategy (1 tracked, 2 by reference, 3 memory, else none);
 * ads that came out of the cache go back through the plain memory strategy.
 */
public class RewardCacheStore {
    private static final RewardCacheStore[] STORES = new RewardCacheStore[4];

    private final AdCacheStrategy strategy;

    private RewardCacheStore(AdCacheStrategy strategy) {
        this.strategy = strategy;
    }

    public static synchronized RewardCacheStore getStore(boolean reward, boolean fromCache) {
        int index = (reward ? 0 : 2) + (fromCache ? 1 : 0);
        if (STORES[index] == null) {
            AdCacheStrategy strategy;
            if (fromCache) {
                strategy = new MemoryAdCache(reward);
            } else {
                switch (getCacheStatus(reward)) {
                    case 1:
                        strategy = new TrackedAdCache(reward);
                        break;
                    case 2:
                        strategy = new ReferenceAdCache(reward);
                        break;
                    case 3:
                        strategy = new MemoryAdCache(reward);
                        break;
                    default:
                        strategy = new NoopAdCache(reward);
                        break;
                }
            }
            STORES[index] = new RewardCacheStore(strategy);
        }
        return STORES[index];
    }

    /** The store mode of the reward (primary) or full-screen (fallback) config. */
    public static int getCacheStatus(boolean reward) {
        return (reward ? ConfigStore.getPrimaryConfig() : ConfigStore.getFallbackConfig()).getMode();
    }

    public boolean isAllowed(String codeId) {
        return strategy.isAllowed(codeId);
    }

    /** Keeps track of the ad object handed to the host for this code id. */
    public void saveAd(String codeId, AdModel model, Object ad) {
        strategy.addReference(codeId, model, ad);
    }

    /** Keeps a loaded ad that was not shown, for the slot's next load. */
    public void cacheAd(AdSlot slot, AdModel model) {
        strategy.loadAd(slot, model);
    }

    public AdModel getCachedAd(String codeId) {
        return strategy.getCachedItem(codeId);
    }

    public void clear(String codeId) {
        strategy.clear(codeId);
    }
}
