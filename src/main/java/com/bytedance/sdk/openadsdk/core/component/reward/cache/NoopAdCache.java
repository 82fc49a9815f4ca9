/*
 * Follows the same manager-backed flow as the memory strategy, except in where the link from key
 * to ad id is written. Here storeAd does nothing, and getCachedItem rewrites the link each time it
 * finds an ad. loadAd fills in a missing expiry and posts the save to the main thread, and clear
 * removes the manager entry directly. Every codeId is allowed, and prefetching and reference
 * tracking are no-ops.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.cache;

import com.bytedance.sdk.component.task.AsyncTask2;
import com.bytedance.sdk.openadsdk.core.component.reward.loader.cache.RewardCacheManager;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.common.decrypt_string;

public class NoopAdCache implements AdCacheStrategy {

    /**
     * Set once in the constructor and forwarded with every manager call made here.
     */
    private boolean rewardEnabled;

    public NoopAdCache(boolean isRewardCache) {
        this.rewardEnabled = isRewardCache;
    }

    @Override
    public boolean isAllowed(String key) {
        return true;
    }

    @Override
    public void prefetchAd(AdSlot adSlot, AdModel adModel) {
        //do nothing
    }

    @Override
    public void loadAd(AdSlot adSlot, final AdModel adModel) {
        final AdSlot finalAdSlot = adSlot;
        // A zero or negative expiry becomes (now in ms + expiry window in ms) / 1000, e.g.
        // (2,000,000 + 300,000) / 1000 = 2300 seconds. A positive value is left alone.
        if (adModel.getExpireTime() <= 0) {
            adModel.setExpireTime((System.currentTimeMillis() + RewardCacheManager
                    .getInstance().getExpireMillis()) / 1000L);
        }
        ThreadUtils2.runOnMainThread(new AsyncTask2(decrypt_string.decrypt(new int[]{10704, 128, 162, 181, 188, 191, 177, 180, 131, 164, 162, 177, 164, 181, 183, 169, 156, 191, 177, 180, 148, 181, 188, 181, 164, 181, 253, 191, 190, 158, 181, 164, 167, 191, 162, 187, 130, 181, 163, 160, 191, 190, 163, 181})) {
            @Override
            public void run() {
                RewardCacheManager.getInstance().saveRewardInfo(rewardEnabled, finalAdSlot, adModel, true);
            }
        });
    }

    @Override
    public void clear(String codeId) {
        // Runs on the caller's thread rather than being posted like the save in loadAd.
        RewardCacheManager.getInstance().removeEntry(rewardEnabled, codeId);
    }

    @Override
    public AdModel getCachedItem(String key) {
        // Locking on the manager singleton keeps the lookup and the rewrite of key to id together
        // against any other block that locks the same instance. A null result writes nothing and
        // is returned as is.
        synchronized (RewardCacheManager.getInstance()) {
            AdModel adModel = RewardCacheManager.getInstance().getReward(rewardEnabled, key);
            if (adModel != null) {
                RewardCacheManager.getInstance().putString(rewardEnabled, key, adModel.getId());
            }
            return adModel;
        }
    }

    @Override
    public void addReference(String key, AdModel adModel, Object adObj) {
        //do nothing
    }

    @Override
    public void storeAd(String key, final AdModel adModel) {
        //do nothing
    }

}
