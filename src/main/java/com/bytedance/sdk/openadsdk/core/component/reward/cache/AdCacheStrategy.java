package com.bytedance.sdk.openadsdk.core.component.reward.cache;

import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * How loaded reward / full-screen ads are kept for a slot: whether a slot may load, what is done
 * with a prefetched or loaded ad, reading and clearing a slot's cached ad, and tracking the ad
 * objects handed to the host.
 */
public interface AdCacheStrategy {
    boolean isAllowed(String key);

    void prefetchAd(AdSlot adSlot, AdModel adModel);

    void loadAd(AdSlot adSlot, AdModel adModel);

    void clear(String codeId);

    AdModel getCachedItem(String key);

    void addReference(String key, AdModel adModel, Object adObj);

    void storeAd(String key, AdModel adModel);
}
