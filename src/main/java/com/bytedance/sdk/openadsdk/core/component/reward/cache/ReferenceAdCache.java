/*
 * Caches ads through RewardCacheManager and ties each ad object handed out to its cache record
 * with a phantom reference. When the model's tracking flag is nonzero, addReference registers the
 * object in entries. After the collector enqueues that reference, the next clear drains
 * referenceQueue and rewrites the record with the flag false, whereas getCachedItem writes it with
 * the flag true. loadAd and prefetchAd both fill in a missing expiry and post the save to the main
 * thread, skipping slots that carry a payload. isAllowed refuses any codeId the manager already
 * holds.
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
public class ReferenceAdCache implements AdCacheStrategy {

  /**
   * Maps each PhantomReference to the key and id to reset. Keeping the reference here also keeps
   * it strongly reachable, which the JVM requires before it will enqueue it. Lookups are by
   * identity, because Reference does not override equals.
   */
  HashMap<Object, Entry> entries = new HashMap<>();
  /**
   * Given to every PhantomReference created in addReference. The collector enqueues them here, and
   * only clear reads it.
   */
  ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();

  private boolean rewardEnabled;

  public ReferenceAdCache(boolean isRewardCache) {
    this.rewardEnabled = isRewardCache;
  }

  @Override
  public boolean isAllowed(String codeId) {
    // True only while the manager has no entry for codeId.
    return !RewardCacheManager.getInstance().hasEntry(rewardEnabled, codeId);
  }

  @Override
  public void loadAd(AdSlot adSlot, final AdModel adModel) {
    // A slot with a non-empty payload is neither stamped with an expiry nor saved.
    if (!TextUtils.isEmpty(adSlot.getPayload())) return;
    final AdSlot finalAdSlot = adSlot;
    // Zero or negative expiry becomes epoch seconds, e.g. (1,000,000 ms now + 600,000 ms window) /
    // 1000 = 1600.
    if (adModel.getExpireTime() <= 0) {
      adModel.setExpireTime((System.currentTimeMillis() + RewardCacheManager
              .getInstance().getExpireMillis()) / 1000L);
    }
    ThreadUtils2.runOnMainThread(new AsyncTask2(decrypt_string.decrypt(new int[]{61966, 94, 124, 107, 98, 97, 111, 106, 93, 122, 124, 111, 122, 107, 105, 119, 92, 107, 109, 97, 120, 107, 124, 119, 35, 97, 96, 64, 107, 122, 121, 97, 124, 101, 92, 107, 125, 126, 97, 96, 125, 107})) {
      @Override
      public void run() {
        RewardCacheManager.getInstance().saveRewardInfo(rewardEnabled, finalAdSlot, adModel, true);
      }
    });
  }

  @Override
  public void prefetchAd(AdSlot adSlot, final AdModel value) {
    // Same payload check and expiry stamping as loadAd, so prefetched ads are saved with the same
    // arguments.
    if (!TextUtils.isEmpty(adSlot.getPayload())) return;
    final AdSlot finalAdSlot = adSlot;
    if (value.getExpireTime() <= 0) {
      value.setExpireTime((System.currentTimeMillis() + RewardCacheManager
              .getInstance().getExpireMillis()) / 1000L);
    }
    ThreadUtils2.runOnMainThread(new AsyncTask2(decrypt_string.decrypt(new int[]{26288, 224, 194, 213, 220, 223, 209, 212, 227, 196, 194, 209, 196, 213, 215, 201, 226, 213, 211, 223, 198, 213, 194, 201, 157, 223, 222, 254, 213, 196, 199, 223, 194, 219, 226, 213, 195, 192, 223, 222, 195, 213})) {
      @Override
      public void run() {
        RewardCacheManager.getInstance().saveRewardInfo(rewardEnabled, finalAdSlot, value, true);
      }
    });
  }

  @Override
  public void clear(String codeId) {
    // 已被回收的广告对象：重置其缓存标记
    Reference<?> reference = referenceQueue.poll();
    // poll never blocks, so the loop ends as soon as no further collected reference is waiting.
    // Removing each reference from entries means it is handled only once.
    while (reference != null) {
      Entry entry = entries.remove(reference);
      // A reference with no entry writes nothing.
      if (entry != null) {
        RewardCacheManager.getInstance().putStringWithFlag(rewardEnabled, entry.key, entry.value, false);
      }
      reference = referenceQueue.poll();
    }
    // The drain covers every collected ad, not just codeId. Only then are the entry and the file
    // for codeId itself removed.
    RewardCacheManager.getInstance().removeEntry(rewardEnabled, codeId);
    RewardCacheManager.getInstance().removeFile(rewardEnabled, codeId);
  }

  @Override
  public AdModel getCachedItem(String key) {
    // Holding the manager's monitor keeps the read and the write with the flag true as one step
    // against other code that locks the same singleton.
    synchronized (RewardCacheManager.getInstance()) {
      AdModel adModel = RewardCacheManager.getInstance().getReward(rewardEnabled, key);
      if (adModel != null) {
        RewardCacheManager.getInstance().putStringWithFlag(rewardEnabled, key, adModel.getId(), true);
      }
      return adModel;
    }
  }

  @Override
  public void addReference(String key, final AdModel value, Object adObj) {
    final String m = key;
    final Object a = adObj;
    ThreadUtils2.runOnMainThread(new AsyncTask2(decrypt_string.decrypt(new int[]{28250, 10, 40, 63, 54, 53, 59, 62, 9, 46, 40, 59, 46, 63, 61, 35, 8, 63, 57, 53, 44, 63, 40, 35, 119, 53, 52, 22, 53, 59, 62})) {
      @Override
      public void run() {
        // With a zero tracking flag nothing is registered, so clear never resets this record to
        // false.
        if (value.getTrackingFlag() != 0) {
          // get on a phantom reference returns null, so this never keeps adObj alive. It only
          // signals that the object has become phantom reachable.
          PhantomReference<Object> phantomRef = new PhantomReference<>(a, referenceQueue);
          String logInfo = m + decrypt_string.decrypt(new int[]{57522, 73662, 199, 199, 219, 214, 73640}) + value.getId() + decrypt_string.decrypt(new int[]{25889, 1, 86, 64, 85, 66, 73, 72, 79, 70});
          Logger2.debug(decrypt_string.decrypt(new int[]{58327, 154, 178, 163, 182, 148, 182, 180, 191, 178, 130, 163, 190, 187, 164}),
                  logInfo);
          // Keyed by the reference object itself, which is what clear later receives from the
          // queue.
          entries.put(phantomRef, new Entry(m, value.getId()));
        }
      }
    });
  }

  @Override
  public void storeAd(String key, final AdModel adModel) {
    final String k = key;
    ThreadUtils2.runOnMainThread(new AsyncTask2(decrypt_string.decrypt(new int[]{46708, 36, 6, 17, 24, 27, 21, 16, 39, 0, 6, 21, 0, 17, 19, 13, 38, 17, 23, 27, 2, 17, 6, 13, 89, 27, 26, 39, 28, 27, 3})) {
      @Override
      public void run() {
        // Uses putString, not putStringWithFlag, and reads the id when the task runs.
        RewardCacheManager.getInstance().putString(rewardEnabled, k, adModel.getId());
      }
    });
  }

  /**
   * The key and ad id that clear writes back with the flag false once the tracked object has been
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
