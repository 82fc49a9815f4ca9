/*
 * Keeps a queue of ads saved to disk so they can be served later, and stores that queue as JSON in
 * the SDK's variable preferences. start() schedules a background task that rebuilds the queue from
 * the stored JSON, skipping entries near expiry, then passes the queue to the file cache, and it
 * registers for a broadcast that writes the queue back out. addAd caches an ad through AdFileCache
 * and appends the resulting entry, while loadAd takes the first usable entry of the requested
 * type, has the cache rebuild the ad and reports the result to the listener. preloadedAds is the
 * shared state, and multi-step work on it holds the list's own lock.
 */
package com.branolia.impl.sdk;

import android.content.Intent;
import android.content.IntentFilter;

import com.branolia.impl.AdEventReporterBase;
import com.branolia.impl.AdZone;
import com.branolia.impl.CallbackTask;
import com.branolia.impl.ConfigKey;
import com.branolia.impl.EventType;
import com.branolia.impl.ErrorReporter;
import com.branolia.impl.SettingKeys;
import com.branolia.impl.TaskDispatcher;
import com.branolia.impl.sdk.ad.Ad;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.sdk.AppLovinAdType;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdPreloadManager implements AppLovinBroadcastManager.Receiver {
    private final SdkCore sdk;
    private final AdFileCache adStore;
    /**
     * Entries in queue order: addAd appends at the end and loadSavedAds inserts stored entries at
     * the front. Iteration and compound steps must hold this list's monitor, as pollAd, saveAds
     * and persistQueue do.
     */
    private final List preloadedAds = Collections.synchronizedList(new ArrayList());

    public interface AdLoadListener {
        void onAdLoaded(Ad ad);
    }

    public AdPreloadManager(SdkCore sdk) {
        this.sdk = sdk;
        this.adStore = new AdFileCache(sdk);
    }

    /**
     * Returns and removes the first entry of the given type that is neither near expiry nor
     * invalid, or null if none matches. Skipped entries stay queued. Scan and removal share one
     * lock, so two threads cannot take the same entry.
     */
    private AdFileCache.CacheEntry pollAd(AppLovinAdType type) {
        synchronized (preloadedAds) {
            Iterator iterator = preloadedAds.iterator();
            AdFileCache.CacheEntry entry;
            do {
                if (!iterator.hasNext()) {
                    entry = null;
                    break;
                }
                entry = (AdFileCache.CacheEntry) iterator.next();
            } while (!entry.getAdType().equals(type) || isExpiringSoon(entry) || !isAdValid(entry));
            // When nothing matched, entry is null and this remove changes nothing.
            preloadedAds.remove(entry);
            return entry;
        }
    }

    private void saveAds() {
        synchronized (preloadedAds) {
            // Hands the store a copy of the queue made under the lock, so the copy is consistent.
            adStore.deleteUnlistedFiles(new ArrayList(preloadedAds));
        }
    }

    private void notifyAdLoaded(final AdLoadListener listener, final Ad loadedAd, final AdFileCache.CacheEntry entry) {
        if (listener == null) return;

        sdk.getLogger();
        if (Logger2.isDebugEnabled()) {
            sdk.getLogger().logDebugMessage(
                    decrypt_string.decrypt(new int[]{35253, 244, 209, 229, 208, 199, 198, 220, 198, 193, 208, 219, 214, 208, 248, 212, 219, 212, 210, 208, 199}),
                    decrypt_string.decrypt(new int[]{10748, 176, 147, 157, 152, 149, 146, 155, 220, 140, 153, 142, 143, 149, 143, 136, 153, 152, 220, 157, 152})
            );
        }

        listener.onAdLoaded(loadedAd);
        // The entry already left the queue in pollAd, so its file is dropped once the ad is
        // delivered.
        adStore.deleteCacheFile(entry);
        sdk.getAdDisplayService().trackEvent(EventType.PERSISTED_AD_LOADED, loadedAd);
    }

    private void notifyAdFailed(final AdLoadListener listener, final AdFileCache.CacheEntry entry, final AdZone request, final String error) {
        if (listener == null) return;

        sdk.getLogger();
        if (Logger2.isDebugEnabled()) {
            sdk.getLogger().logDebugMessage(
                    decrypt_string.decrypt(new int[]{48640, 65, 100, 80, 101, 114, 115, 105, 115, 116, 101, 110, 99, 101, 77, 97, 110, 97, 103, 101, 114}),
                    error
            );
        }

        // A null ad is how the listener learns that loading failed.
        listener.onAdLoaded(null);
        // entry may be null here, as when loadAd has no request or pollAd found nothing.
        adStore.deleteCacheFile(entry);

        AppLovinError ale = new AppLovinError(-1, error);
        sdk.getAdDisplayService().trackEvent(EventType.PERSISTED_AD_LOAD_FAILED, request, ale);
    }

    /**
     * True once the current time plus the buffer reaches the expiry. For example, a 60000 buffer
     * at time 1000000 marks an entry expiring at 1050000 as expiring soon. Expiry times must use
     * the same wall clock, which a reboot does not reset.
     */
    private boolean isExpiringSoon(AdFileCache.CacheEntry entry) {
        long timeTillExpire = (Long) sdk.getSetting(SettingKeys.PERSISTED_AD_EXPIRATION_BUFFER_MILLIS);
        long nowPlusBuffer = System.currentTimeMillis() + timeTillExpire;
        return nowPlusBuffer >= entry.getExpiresAtMillis();
    }

    // An entry is usable only if it is set and differs from the current SDK start value
    private boolean isAdValid(AdFileCache.CacheEntry entry) {
        long adStartEpoch = entry.getDurationMillis();
        return (adStartEpoch != 0L) && (adStartEpoch != SdkCore.getStartTime());
    }

    private void removeFromQueue(AdFileCache.CacheEntry entry) {
        if (entry == null) return;
        // remove compares with equals, so the entry removeAd builds from an ad must equal the
        // queued one. The cache file is deleted only when an entry was actually removed.
        if (!preloadedAds.remove(entry)) return;
        adStore.deleteCacheFile(entry);
    }

    private void loadSavedAds() {
        String json = (String) sdk.getVariablePreferences().get(ConfigKey.PERSISTED_ADS);
        if (json == null) return;

        // Empty fallback values are supplied for the array and each element, and entries fromJson
        // cannot build (null) are skipped.
        JSONArray array = JsonUtils.toJsonArray(json, new JSONArray());
        // Walking backwards and inserting at index 0 keeps the stored order ahead of anything
        // already queued: stored [A, B, C] gives [C], then [B, C], then [A, B, C].
        for (int i = array.length() - 1; i >= 0; i--) {
            JSONObject inner = JsonUtils.getJSONObject(array, i, new JSONObject());
            AdFileCache.CacheEntry entry = AdFileCache.CacheEntry.fromJson(inner, sdk);
            if (entry == null) continue;

            if (isExpiringSoon(entry)) {
                long currentExpiryTime = entry.getExpiresAtMillis();
                long now = System.currentTimeMillis();
                AdEventReporterBase service = sdk.getAdDisplayService();
                EventType eventType = EventType.PERSISTED_AD_EXPIRED;
                // The delta is expiry minus now, e.g. expiry 1050000 at now 1000000 gives 50000;
                // it is negative once the entry has already expired.
                StringBuilder timeDelta = new StringBuilder(decrypt_string.decrypt(new int[]{38078, 202, 202, 210, 158, 131, 158})).append(currentExpiryTime - now).append(decrypt_string.decrypt(new int[]{36389, 72, 86}));
                service.trackEventWithParameters(eventType, CollectionUtils.map(decrypt_string.decrypt(new int[]{55514, 190, 191, 174, 187, 179, 182, 169}), timeDelta.toString()));
                // Expiring entries are only reported and left out of the queue.
                continue;
            }

            preloadedAds.add(0, entry);
        }
    }

    private void scheduleLoadAds() {
        String name = decrypt_string.decrypt(new int[]{17911, 155, 152, 150, 147, 167, 146, 133, 132, 158, 132, 131, 146, 147, 182, 147, 177, 158, 155, 146, 132, 166, 130, 146, 130, 146, 182, 153, 147, 180, 155, 146, 150, 153, 130, 135, 182, 132, 142, 153, 148});
        // Loading must come first so saveAds sees the rebuilt queue.
        CallbackTask task = new CallbackTask(sdk, name, () -> {
            loadSavedAds();
            saveAds();
        });
        this.sdk.getTaskManager().submit(task, TaskDispatcher.Level2.BACKGROUND);
    }

    private void persistQueue() {
        List array = new ArrayList();
        // Only the JSON conversion holds the lock; the preference write happens after it is
        // released.
        synchronized (preloadedAds) {
            for (AdFileCache.CacheEntry entry : (List<AdFileCache.CacheEntry>) preloadedAds) {
                JSONObject item = entry.toJson();
                array.add(item);
            }
        }

        JSONArray jsonArray = new JSONArray(array);
        sdk.getVariablePreferences().put(ConfigKey.PERSISTED_ADS, jsonArray.toString());
    }

    public void removeAd(Ad ad) {
        if (ad == null) return;
        AdFileCache.CacheEntry entry = AdFileCache.CacheEntry.fromAd(ad);
        removeFromQueue(entry);
    }

    public void loadAd(final AdZone request, final AdLoadListener listener) {
        // With no listener the error is reported and nothing is tracked or dequeued.
        if (listener == null) {
            sdk.getLogger();
            boolean debugEnabled = Logger2.isDebugEnabled();
            String str = decrypt_string.decrypt(new int[]{40778, 26, 47, 56, 57, 35, 57, 62, 47, 46, 106, 43, 46, 106, 41, 37, 63, 38, 46, 106, 36, 37, 62, 106, 40, 47, 106, 56, 47, 62, 56, 35, 47, 60, 47, 46, 112, 106, 38, 35, 57, 62, 47, 36, 47, 56, 106, 35, 57, 106, 36, 63, 38, 38});
            if (debugEnabled) {
                sdk.getLogger().logErrorMessage(decrypt_string.decrypt(new int[]{58985, 40, 13, 57, 12, 27, 26, 0, 26, 29, 12, 7, 10, 12, 36, 8, 7, 8, 14, 12, 27}), str);
            }
            ErrorReporter.report(str, new Object[0]);
            return;
        }

        // With no request there is no type to poll, but the listener still gets its null callback.
        if (request == null) {
            String error = decrypt_string.decrypt(new int[]{15224, 40, 29, 10, 11, 17, 11, 12, 29, 28, 88, 25, 28, 88, 27, 23, 13, 20, 28, 88, 22, 23, 12, 88, 26, 29, 88, 10, 29, 12, 10, 17, 29, 14, 29, 28, 66, 88, 25, 28, 34, 23, 22, 29, 88, 17, 11, 88, 22, 13, 20, 20});
            notifyAdFailed(listener, null, null, error);
            return;
        }

        sdk.getAdDisplayService().trackEvent(EventType.PERSISTED_AD_LOAD_REQUESTED, request, null);
        AppLovinAdType adType = request.getAdType();
        // The entry leaves the queue before loading; it is null when no usable entry of this type
        // is queued.
        AdFileCache.CacheEntry entry = pollAd(adType);

        adStore.loadCachedAd(entry, (ad, error) -> {
            // A non-empty error counts as failure even if an ad came back.
            if (ad == null || StringUtils.isValidString(error)) {
                notifyAdFailed(listener, entry, request, error);
                return;
            }
            notifyAdLoaded(listener, ad, entry);
        });
    }

    public void start() {
        // The load runs in the background, so the queue may still be empty when start returns.
        scheduleLoadAds();
        IntentFilter intent = new IntentFilter(decrypt_string.decrypt(new int[]{8494, 77, 65, 67, 0, 79, 94, 94, 30, 30, 66, 65, 88, 71, 64, 0, 79, 94, 94, 66, 71, 77, 79, 90, 71, 65, 64, 113, 94, 79, 91, 93, 75, 74}));
        AppLovinBroadcastManager.registerReceiver(this, intent);
    }

    public void addAd(Ad ad) {
        if (ad == null) return;
        sdk.getAdDisplayService().trackEvent(EventType.AD_PERSIST_REQUESTED, ad);
        // The entry is queued only after the store finishes caching; a null entry means caching
        // failed and the queue is left unchanged.
        adStore.cacheAd(ad, (entry) -> {
            if (entry == null) {
                sdk.getLogger();
                if (Logger2.isDebugEnabled()) {
                    sdk.getLogger().logDebugMessage(
                            decrypt_string.decrypt(new int[]{50519, 22, 51, 7, 50, 37, 36, 62, 36, 35, 50, 57, 52, 50, 26, 54, 57, 54, 48, 50, 37}),
                            decrypt_string.decrypt(new int[]{41052, 29, 56, 124, 58, 61, 53, 48, 57, 56, 124, 40, 51, 124, 44, 57, 46, 47, 53, 47, 40})
                    );
                }
                return;
            }

            preloadedAds.add(entry);
            boolean persistenceEnabled = (Boolean) sdk.getSetting(SettingKeys.PERSIST_QUEUE_ON_AD_ADDED);
            // With this setting off, the queue is written only when onReceive runs.
            if (persistenceEnabled) persistQueue();
        });
    }

    public void clear() {
        String name = decrypt_string.decrypt(new int[]{7803, 9, 30, 8, 30, 15, 54, 26, 21, 26, 28, 30, 9, 40, 15, 26, 15, 30});
        // Removes the stored JSON and the cached files; entries already in preloadedAds are not
        // removed here.
        CallbackTask task = new CallbackTask(sdk, name, () -> {
            sdk.getVariablePreferences().remove(ConfigKey.PERSISTED_ADS);
            adStore.clearCache();
        });
        this.sdk.getTaskManager().submit(task, TaskDispatcher.Level2.BACKGROUND);
    }

    @Override
    public void onReceive(Intent intent, Map extra) {
        // The intent and extras are ignored; each delivery saves the queue.
        persistQueue();
    }
}
