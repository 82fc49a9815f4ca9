/*
 * Backs the AdCacheStrategy calls with the shared RewardCacheManager singleton, passing the
 * rewardEnabled flag fixed at construction on every call. loadAd fills in a missing expiry and
 * saves the ad. storeAd records the link from key to ad id, getCachedItem reads the ad back and
 * clear drops the entry. The save and the link write are posted through ThreadUtils2 to the main
 * thread, while reads and removals run on the caller's thread. Every codeId is allowed, and
 * prefetching and reference tracking do nothing.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.cache;

import com.bytedance.sdk.component.task.AsyncTask2;
import com.bytedance.sdk.openadsdk.core.component.reward.loader.cache.RewardCacheManager;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.common.decrypt_string;

public class MemoryAdCache implements AdCacheStrategy {

    /**
     * Set once in the constructor and passed as the first argument of every manager call in this
     * class.
     */
    private boolean rewardEnabled;

    public MemoryAdCache(boolean isRewardCache) {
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
        // Only a zero or negative expiry is replaced, in epoch seconds: (now in ms + the manager's
        // expiry window in ms) / 1000, e.g. (1,000,000 + 600,000) / 1000 = 1600. It is set before
        // posting, so the saved model already carries it.
        if (adModel.getExpireTime() <= 0) {
            adModel.setExpireTime((System.currentTimeMillis() + RewardCacheManager
                    .getInstance().getExpireMillis()) / 1000L);
        }
        ThreadUtils2.runOnMainThread(new AsyncTask2(decrypt_string.decrypt(new int[]{43511, 167, 133, 146, 155, 152, 150, 147, 164, 131, 133, 150, 131, 146, 144, 142, 164, 159, 152, 128, 179, 146, 155, 146, 131, 146, 218, 152, 153, 185, 146, 131, 128, 152, 133, 156, 165, 146, 132, 135, 152, 153, 132, 146})) {
            @Override
            public void run() {
                RewardCacheManager.getInstance().saveRewardInfo(rewardEnabled, finalAdSlot, adModel, true);
            }
        });
    }

    @Override
    public void clear(String codeId) {
        RewardCacheManager.getInstance().removeEntry(rewardEnabled, codeId);
    }

    @Override
    public AdModel getCachedItem(String key) {
        // A plain read: no lock is taken and the key is not rewritten, unlike getCachedItem in the
        // other strategies.
        return RewardCacheManager.getInstance().getReward(rewardEnabled, key);
    }

    @Override
    public void addReference(String key, AdModel adModel, Object adObj) {
        //do nothing
    }

    @Override
    public void storeAd(String key, final AdModel adModel) {
        final String k = key;
        // adModel.getId() is evaluated when the posted task runs, not when storeAd is called.
        ThreadUtils2.runOnMainThread(new AsyncTask2(decrypt_string.decrypt(new int[]{17600, 144, 178, 165, 172, 175, 161, 164, 147, 180, 178, 161, 180, 165, 167, 185, 147, 168, 175, 183, 132, 165, 172, 165, 180, 165, 237, 175, 174, 147, 168, 175, 183})) {
            @Override
            public void run() {
                RewardCacheManager.getInstance().putString(rewardEnabled, k, adModel.getId());
            }
        });
    }

}
