/*
 * Stores ads in RewardCacheManager and uses phantom references to notice when a handed-out ad
 * object is garbage collected. addReference registers the object when the model's tracking flag is
 * nonzero. clear later drains the collected references and writes each record back with the flag
 * false, while getCachedItem writes the flag true on every hit. loadAd fills in a missing expiry
 * and posts the save to the main thread, and prefetchAd does nothing. isAllowed accepts a codeId
 * only while the manager has no entry for it.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.cache;

import android.text.TextUtils;

import com.bytedance.sdk.component.task.AsyncTask2;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.component.reward.loader.cache.RewardCacheManager;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.common.decrypt_string;

import java.lang.ref.PhantomReference;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

/**
 * 通过虚引用跟踪广告对象，对象被回收后在 clear 中重置其缓存标记
 */
public class TrackedAdCache implements AdCacheStrategy{
    /**
     * Holds each PhantomReference, keyed by identity, so the reference stays strongly reachable
     * and can be enqueued, and maps it to the key and id to reset.
     */
    HashMap<Object, Entry> entries = new HashMap<>();
    /**
     * Every reference made in addReference reports here. Only clear polls it.
     */
    ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();

    private boolean rewardEnabled;

    public TrackedAdCache(boolean isRewardCache) {
        this.rewardEnabled = isRewardCache;
    }

    @Override
    public boolean isAllowed(String codeId) {
        // False as soon as the manager holds an entry for codeId.
        return !RewardCacheManager.getInstance().hasEntry(rewardEnabled, codeId);
    }

    @Override
    public void prefetchAd(AdSlot adSlot, AdModel adModel) {
        //do nothing
    }

    @Override
    public void loadAd(AdSlot adSlot, final AdModel adModel) {
        // Slots carrying a non-empty payload return early, with no expiry set and no save.
        if (!TextUtils.isEmpty(adSlot.getPayload())) return;
        final AdSlot finalAdSlot = adSlot;
        // A missing expiry (zero or negative) becomes epoch seconds: (3,000,000 ms + 600,000 ms) /
        // 1000 = 3600. It is set before posting, so the save sees it.
        if (adModel.getExpireTime() <= 0) {
            adModel.setExpireTime((System.currentTimeMillis() + RewardCacheManager
                    .getInstance().getExpireMillis()) / 1000L);
        }
        ThreadUtils2.runOnMainThread(new AsyncTask2(decrypt_string.decrypt(new int[]{4217, 41, 11, 28, 21, 22, 24, 29, 42, 13, 11, 24, 13, 28, 30, 0, 43, 28, 26, 22, 15, 28, 11, 0, 84, 22, 23, 55, 28, 13, 14, 22, 11, 18, 43, 28, 10, 9, 22, 23, 10, 28})) {
            @Override
            public void run() {
                RewardCacheManager.getInstance().saveRewardInfo(rewardEnabled, finalAdSlot, adModel, true);
            }
        });
    }

    @Override
    public void clear(String codeId) {
        // 已被回收的广告对象：重置其缓存标记
        Reference<?> poll = referenceQueue.poll();
        // Drains without blocking. Each reference is removed from entries as it is handled, so it
        // is reset once.
        while (poll != null) {
            Entry entry = entries.remove(poll);
            // References with no entry are skipped.
            if (entry != null) {
                RewardCacheManager.getInstance().putStringWithFlag(rewardEnabled, entry.key, entry.value, false);
            }
            poll = referenceQueue.poll();
        }
        // These removals apply to codeId only, after all collected ads have been reset.
        RewardCacheManager.getInstance().removeEntry(rewardEnabled, codeId);
        RewardCacheManager.getInstance().removeFile(rewardEnabled, codeId);
    }

    @Override
    public AdModel getCachedItem(String key) {
        // The lookup and the write with the flag true happen under the manager singleton's
        // monitor. A null result is returned without writing.
        synchronized (RewardCacheManager.getInstance()) {
            AdModel adModel = RewardCacheManager.getInstance().getReward(rewardEnabled, key);
            if (adModel != null) {
                RewardCacheManager.getInstance().putStringWithFlag(rewardEnabled, key, adModel.getId(), true);
            }
            return adModel;
        }
    }

    @Override
    public void addReference(String key, AdModel value, Object adObj) {
        final String m = key;
        final AdModel v = value;
        final Object a = adObj;
        ThreadUtils2.runOnMainThread(new AsyncTask2(decrypt_string.decrypt(new int[]{46028, 156, 190, 169, 160, 163, 173, 168, 159, 184, 190, 173, 184, 169, 171, 181, 158, 169, 175, 163, 186, 169, 190, 181, 225, 163, 162, 128, 163, 173, 168})) {
            @Override
            public void run() {
                // Models whose tracking flag is zero are not tracked, and clear never resets them.
                if (v.getTrackingFlag() != 0) {
                    // get always returns null on this reference, so it does not keep the ad object
                    // alive. The queue is the only signal of collection.
                    PhantomReference<Object> phantomRef = new PhantomReference<>(a, referenceQueue);
                    String logInfo = m + decrypt_string.decrypt(new int[]{38092, 93120, 185, 185, 165, 168, 93142}) + v.getId() + decrypt_string.decrypt(new int[]{44801, 33, 118, 96, 117, 98, 105, 104, 111, 102});
                    Logger2.debug(decrypt_string.decrypt(new int[]{8280, 21, 61, 44, 57, 27, 57, 59, 48, 61, 13, 44, 49, 52, 43}), logInfo);
                    // clear finds this Entry by the same reference object once the collector
                    // enqueues it.
                    entries.put(phantomRef, new Entry(m, v.getId()));
                }
            }
        });
    }

    @Override
    public void storeAd(String key, AdModel adModel) {
        final String k = key;
        final AdModel v = adModel;
        ThreadUtils2.runOnMainThread(new AsyncTask2(decrypt_string.decrypt(new int[]{33694, 206, 236, 251, 242, 241, 255, 250, 205, 234, 236, 255, 234, 251, 249, 231, 204, 251, 253, 241, 232, 251, 236, 231, 179, 241, 240, 205, 246, 241, 233})) {
            @Override
            public void run() {
                // Plain putString of the id current when the task runs, without a flag.
                RewardCacheManager.getInstance().putString(rewardEnabled, k, v.getId());
            }
        });
    }

    /**
     * The key and ad id that clear rewrites with the flag false after the tracked object is
     * collected.
     */
    private static class Entry {
        String key;
        String value;

        public Entry(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

}
