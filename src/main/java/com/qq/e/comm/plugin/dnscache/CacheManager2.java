/*
 * Keeps one process-wide, thread-safe map from a key to its CacheEntry: put fills it and fetchUrls
 * reads it. On each lookup, fetchUrls asks NetworkProbe whether a stale entry should be kept,
 * evicted later or dropped with a probe refresh, and reports the outcome through CacheReporter. An
 * entry counts as stale after 80% of its TTL. Eviction while the probe status is above 1 waits for
 * a configurable grace period past the full TTL. Settings read from the plugin store are cached in
 * volatile fields after their first read.
 */
package com.qq.e.comm.plugin.dnscache;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.AdStats;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.ads.comm.plugin.util.CacheUrl;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import yaq.gdtadv;

public class CacheManager2 {

    private static final String TAG = NetworkProbe.class.getSimpleName();
    private static final CacheManager2 INSTANCE = new CacheManager2();

    private final Map<String, CacheEntry> entries = new ConcurrentHashMap<>();
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private final AtomicBoolean reportedDebug = new AtomicBoolean(false);
    /**
     * Starts true and is flipped by the first fetchUrls call, so only that one call is tagged as
     * the first request.
     */
    private final AtomicBoolean firstRequest = new AtomicBoolean(true);

    /**
     * Both settings use -1 to mean not loaded yet; each is read from the store once and then
     * reused.
     */
    private volatile int expireSeconds = -1;
    private volatile int cacheEnabled = -1;

    private CacheManager2() {
    }

    public static CacheManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a copy of the entry's URLs, or null when there is no entry. An expired entry's URLs
     * are still returned for this call even if the entry is removed below.
     */
    List<String> fetchUrls(String id) {
        CacheEntry entry = entries.get(id);
        // Only the single call that wins the compareAndSet gets 1; every later call, from any
        // thread, gets 0.
        int entryStatus = firstRequest.compareAndSet(true, false) ? 1 : 0;
        if (entryStatus == 1 && NetworkProbe.getInstance().isNetworkAvailable()) {
            // The first call with a network available becomes 2, so entryStatus ends up as 0, 1 or
            // 2.
            entryStatus = 2;
        }
        // Tens digit: first-request state, units digit: probe level.
        int serialized = 10 * entryStatus + NetworkProbe.getInstance().getLevel();
        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{49883, 175, 169, 186, 184, 176, 251, 190, 181, 174, 182, 251, 184, 180, 191, 190, 251, 178, 168, 251}) + serialized);
        List<String> urls;
        if (entry != null) {
            // A status-3 entry becomes status 2 when the probe status is 1 or lower and a refresh
            // is allowed. It then takes the configured expiry as its TTL, which defaults to 5
            // seconds and is read only once.
            if (entry.status == 3 && NetworkProbe.getInstance().getStatus() <= 1 && NetworkProbe.getInstance().canRefresh()) {
                entry.status = 2;
                if (expireSeconds < 0) {
                    expireSeconds = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{48302, 200, 221, 202, 205, 198, 218}), 5);
                }
                entry.ttlSeconds = expireSeconds;
            }
            // Copied before the expiry check, so a removal below does not change what this call
            // returns.
            urls = new ArrayList<>(entry.getUrlStrings());
            boolean expired = isExpired(id);
            if (expired) {
                String logPrefix = decrypt_string.decrypt(new int[]{58730, 14, 4, 25, 74, 3, 25, 74, 15, 18, 26, 3, 24, 15, 14, 70, 74, 2, 5, 25, 30, 80, 74});
                String timestampLabel = decrypt_string.decrypt(new int[]{21921, 141, 129, 212, 209, 197, 192, 213, 196, 245, 200, 204, 196, 155, 129});
                long timestamp = entry.timestamp;
                String ttlLabel = decrypt_string.decrypt(new int[]{14443, 71, 75, 31, 31, 7, 81, 75});
                Logger2.debugMessage(TAG, logPrefix + id + timestampLabel + timestamp + ttlLabel + entry.ttlSeconds);
                // If the probe status is above 1, the probe is marked unavailable and the entry is
                // removed only past the grace window. Otherwise, if a refresh is allowed, the
                // entry is removed at once and a probe refresh starts.
                if (NetworkProbe.getInstance().getStatus() > 1) {
                    NetworkProbe.getInstance().setAvailable(false);
                    if (shouldEvict(id)) {
                        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{48312, 221, 192, 200, 209, 202, 221, 220, 152, 204, 215, 215, 152, 212, 215, 214, 223, 148, 152, 208, 215, 203, 204, 130, 152}) + id + timestampLabel + entry.timestamp + ttlLabel + entry.ttlSeconds);
                        // The two-argument remove deletes only if the map still holds this same
                        // entry, so a newer entry stored by a concurrent put survives.
                        entries.remove(id, entry);
                    }
                } else if (NetworkProbe.getInstance().canRefresh()) {
                    entries.remove(id, entry);
                    NetworkProbe.getInstance().refresh();
                }
            }
            // An expired lookup is sent with hit code 1 and a fresh one with 2.
            CacheReporter.reportResult(serialized, expired, id);
        } else {
            // A miss is reported with the same combined code before null is returned.
            CacheReporter.reportFailure(serialized, id);
            urls = null;
        }
        return urls;
    }

    /**
     * Ignores an empty id and a null or empty item list. A status-2 write never replaces an
     * existing status-1 entry; any other write replaces the old entry.
     */
    public void put(String id, List<String> items, long timestamp, int status) {
        if (TextUtils.isEmpty(id) || items == null || items.isEmpty()) {
            return;
        }
        CacheEntry entry = entries.get(id);
        // This lock-free check handles the common case cheaply. It is repeated under the lock
        // because another put may store a status-1 entry in between.
        if (entry != null && entry.status == 1 && status == 2) {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{52471, 153, 152, 215, 153, 146, 146, 147, 215, 131, 152, 215, 130, 135, 147, 150, 131, 146, 215, 148, 150, 148, 159, 146, 205, 215}) + entry);
            return;
        }
        CacheEntry existing;
        // The lock makes read, compare and write one step, so two puts cannot both pass the check
        // and overwrite each other out of order.
        synchronized (this) {
            CacheEntry newEntry;
            existing = entries.get(id);
            if (existing != null && existing.status == 1 && status == 2) {
                Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{9087, 17, 16, 95, 17, 26, 26, 27, 95, 11, 16, 95, 10, 15, 27, 30, 11, 26, 95, 28, 30, 28, 23, 26, 69, 95}) + existing);
            } else {
                Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{52102, 243, 246, 226, 231, 242, 227, 166, 229, 231, 229, 238, 227, 170, 166, 238, 233, 245, 242, 188, 166}) + id + decrypt_string.decrypt(new int[]{48032, 140, 128, 201, 208, 236, 201, 211, 212, 154, 128}) + items + decrypt_string.decrypt(new int[]{20447, 243, 255, 171, 171, 179, 229, 255}) + timestamp + decrypt_string.decrypt(new int[]{7105, 178, 237, 225, 167, 179, 174, 172, 251, 225}) + (status == 1 ? decrypt_string.decrypt(new int[]{48052, 220, 192, 192, 196, 208, 218, 199}) : decrypt_string.decrypt(new int[]{62759, 84, 94, 84, 83, 66, 74, 67, 73, 84})));
                newEntry = new CacheEntry();
                newEntry.url = id;
                // The timestamp argument is stored as the TTL in seconds. The entry's own
                // timestamp is the current time in milliseconds, which isExpired and shouldEvict
                // subtract from.
                newEntry.ttlSeconds = timestamp;
                newEntry.timestamp = System.currentTimeMillis();
                newEntry.items = new CopyOnWriteArrayList<>();
                for (String item : items) {
                    newEntry.items.add(new CacheUrl(item));
                }
                newEntry.status = status;
                entries.put(id, newEntry);
                // Runs inside the lock with the previous entry, possibly null, and its
                // replacement.
                notifyEntryChanged(existing, newEntry);
            }
        }
    }

    /**
     * An entry expires after 80% of its TTL, and a missing entry never expires. Example:
     * ttlSeconds 5 gives 5000 ms, so the entry expires once more than 4000 ms have passed since it
     * was created.
     */
    private boolean isExpired(String id) {
        CacheEntry entry = entries.get(id);
        if (entry == null) {
            return false;
        }
        return (double) (System.currentTimeMillis() - entry.timestamp) > 0.8 * (double) (entry.ttlSeconds * 1000L);
    }

    /**
     * Evicts only when the stored grace value, in seconds, is positive and the entry is older than
     * its full TTL plus that grace. Example: a 5 s TTL and 10 s grace evict after 15000 ms. The
     * default of 0 disables eviction.
     */
    private boolean shouldEvict(String id) {
        long maxStaleMs = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{25811, 182, 176, 183, 161, 167}), 0) * 1000L;
        if (maxStaleMs <= 0L) {
            return false;
        }
        CacheEntry entry = entries.get(id);
        return entry != null && System.currentTimeMillis() - entry.timestamp - entry.ttlSeconds * 1000L > maxStaleMs;
    }

    private boolean isCacheEnabled() {
        if (cacheEnabled < 0) {
            // Read once; any value above 0 enables the flag, and the default of 0 disables it.
            cacheEnabled = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{61884, 204, 206, 212, 223, 216, 206}), 0);
        }
        return cacheEnabled > 0;
    }

    /**
     * Sends the stack trace as a single parameter under the same event id as reportWarning, which
     * it differs from by passing 2 instead of 1.
     */
    private void reportException(Exception e) {
        ReportParams2 params = new ReportParams2();
        params.put(decrypt_string.decrypt(new int[]{57668, 32, 37, 48, 37}), Log.getStackTraceString(e));
        AdStats.report(9130079, null, Integer.valueOf(2), null, params);
    }

    private void reportWarning(String message) {
        ReportParams2 params = new ReportParams2();
        params.put(decrypt_string.decrypt(new int[]{38670, 106, 111, 122, 111}), message);
        AdStats.report(9130079, null, Integer.valueOf(1), null, params);
    }

    // Implementation is dispatched through gdtadv.
    public void flush() {
        gdtadv.getVresult(285, 0, this);
    }

    // Implementation is dispatched through gdtadv.
    public void setEnabled(boolean enabled) {
        gdtadv.getVresult(286, 0, this, enabled);
    }

    // Implementation is dispatched through gdtadv.
    private void notifyEntryChanged(CacheEntry oldEntry, CacheEntry newEntry) {
        gdtadv.getVresult(284, 0, this, oldEntry, newEntry);
    }
}
