/*
 * Keeps cache records for each provider key in a shared preference store, as a set of JSON
 * strings. Every public method reads the whole set for the key that keyFor builds and copies it
 * into a local set. It then parses each string into a CacheRecord, filters, rewrites or picks
 * records, and writes the full set back. Reads return one record that is unexpired and whose flag
 * is false, chosen by the sort mode in Options. Records carry an id, save time, expiry, rank,
 * name, flag and type.
 */
package com.bytedance.sdk.openadsdk.core.cache2;

import android.text.TextUtils;

import com.bytedance.sdk.component.storage.PreferenceStore;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.cache2.EventCache.Entry;
import com.bytedance.sdk.openadsdk.core.cache2.EventCache.Options;
import com.bytedance.sdk.openadsdk.core.device.StoreProvider;
import com.common.decrypt_string;

import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every storage method here works on one whole string set per provider key, with no finer-grained
 * entries.
 */
class AdCacheStore implements AdCache {
    /**
     * Static, so every instance reads and writes the same store, fetched once when the class
     * loads.
     */
    private final static PreferenceStore store = StoreProvider.getStore(decrypt_string.decrypt(new int[]{1957, 202, 213, 192, 203, 250, 196, 193, 250, 214, 193, 206, 250, 200, 192, 209, 196, 250, 198, 196, 198, 205, 192, 250, 206, 211}));

    @Override
    public void put(String providerKey, Entry providerEventStore, boolean available, long sort, Options adCache) {
        Logger2.debug(decrypt_string.decrypt(new int[]{61050, 55, 31, 14, 27, 57, 27, 25, 18, 31, 49, 12, 50, 31, 22, 10, 31, 8}), providerKey + decrypt_string.decrypt(new int[]{38050, 93102, 215, 215, 203, 198, 93112}) + providerEventStore.tag + decrypt_string.decrypt(new int[]{61014, 118, 37, 55, 32, 51, 118, 37, 34, 55, 36, 34}));
        CopyOnWriteArraySet<String> objects = new CopyOnWriteArraySet<>();
        // The empty set doubles as the default for a missing key, and all later edits go to this
        // local copy.
        objects.addAll(store.getStringSet(keyFor(providerKey), objects));
        if (adCache.getMaxCount() > 0) {
            if (adCache.getMaxCount() > 0 && objects.size() >= adCache.getMaxCount()) {
                long evictTime = 0L;
                String evictRecord = null;
                // When full, the record with the latest save time is dropped
                for (String object : objects) {
                    CacheRecord record = CacheRecord.parse(object);
                    // Starting from a null evictRecord makes the first record the first candidate.
                    // The strict comparison keeps the earliest-seen record when save times tie.
                    if (evictRecord == null || evictTime < record.saveTime) {
                        evictTime = record.saveTime;
                        evictRecord = object;
                    }
                }
                objects.remove(evictRecord);
            }
            // The entry's data, timestamp, expiry and tag become the record's id, save time,
            // expiry and name, and the available argument is stored as the flag. A string equal to
            // one already present collapses into it because this is a set.
            objects.add(new CacheRecord(providerEventStore.data, providerEventStore.timestamp, providerEventStore.expiry, available, providerEventStore.tag, sort).toString());
            Logger2.debug(decrypt_string.decrypt(new int[]{61050, 55, 31, 14, 27, 57, 27, 25, 18, 31, 49, 12, 50, 31, 22, 10, 31, 8}), providerKey + decrypt_string.decrypt(new int[]{38050, 93102, 215, 215, 203, 198, 93112}) + providerEventStore.tag + decrypt_string.decrypt(new int[]{50607, 143, 220, 206, 217, 202, 143, 201, 198, 193, 198, 220, 199}));
            // Replaces the whole set under the key, so records written by another call between the
            // read and this write are lost.
            store.putStringSet(keyFor(providerKey), objects);
        }
    }

    @Override
    public Entry get(String providerKey, Options adCache) {
        CopyOnWriteArraySet<String> objects = new CopyOnWriteArraySet<>();
        objects.addAll(store.getStringSet(keyFor(providerKey), objects));
        return pick(objects, adCache);
    }

    /**
     * Iteration follows the set's order, and unavailable records are skipped. BY_TIME and
     * BY_RANK keep the first record among ties, and null comes back when nothing is
     * available.
     */
    private Entry pick(CopyOnWriteArraySet<String> objects, Options adCache) {
        CacheRecord cacheItem = null;
        for (String object : objects) {
            CacheRecord record = CacheRecord.parse(object);
            if (!record.isAvailable(adCache)) {
                continue;
            }
            switch (adCache.getSortMode()) {
                case BY_TIME:
                    // Keeps the record with the largest save time: for times 5, 9 and 7 it ends
                    // holding 9.
                    if (cacheItem != null && cacheItem.saveTime >= record.saveTime) {
                        continue;
                    }
                    break;
                case BY_RANK:
                    // Same rule on rank, for ranks 2, 8 and 8 the first 8 wins.
                    if (cacheItem != null && cacheItem.rank >= record.rank) {
                        continue;
                    }
                    break;
                default:
                    // Any other strategy takes the first available record
                    return new Entry(record.adId, record.saveTime, record.expireTime, record.name);
            }
            cacheItem = record;
        }
        if (cacheItem != null) {
            return new Entry(cacheItem.adId, cacheItem.saveTime, cacheItem.expireTime, cacheItem.name);
        }
        return null;
    }

    @Override
    public void clear(String providerKey) {
        remove(providerKey);
    }

    public void remove(String providerKey) {
        store.remove(keyFor(providerKey));
    }

    @Override
    public void clear(Options adCache) {
        // Wipes the entire store, every provider key included; the options are not consulted.
        store.clear();
    }

    @Override
    public void removeExpired(String providerKey, Options adCache) {
        // Expired records are deleted outright, not flagged.
        disableAll(providerKey, adCache);
    }

    /**
     * An unparsable string parses with expiry 0, so the wall-clock check always treats it as
     * expired and drops it here.
     */
    public void disableAll(String providerKey, Options adCache) {
        CopyOnWriteArraySet<String> objects = new CopyOnWriteArraySet<>();
        objects.addAll(store.getStringSet(keyFor(providerKey), objects));
        CopyOnWriteArraySet<String> finalObjects = new CopyOnWriteArraySet<>();
        for (String object : objects) {
            CacheRecord record = CacheRecord.parse(object);
            if (record.isExpired(adCache)) {
                Logger2.debug(decrypt_string.decrypt(new int[]{47698, 31, 55, 38, 51, 17, 51, 49, 58, 55, 25, 36, 26, 55, 62, 34, 55, 32}), providerKey + decrypt_string.decrypt(new int[]{14214, 116874, 243, 243, 239, 226, 116892}) + record.name + decrypt_string.decrypt(new int[]{5753, 89, 28, 1, 9, 16, 11, 28}));
            } else {
                // Kept records are written back re-serialized, not as their original strings.
                finalObjects.add(record.toString());
            }
        }
        store.putStringSet(keyFor(providerKey), finalObjects);
    }

    @Override
    public void remove(String providerKey, String cacheName) {
        removeByName(providerKey, cacheName);
    }

    /**
     * Drops every record whose name equals cacheName, duplicates included. TextUtils.equals treats
     * two nulls as equal.
     */
    public void removeByName(String providerKey, String cacheName) {
        CopyOnWriteArraySet<String> objects = new CopyOnWriteArraySet<>();
        objects.addAll(store.getStringSet(keyFor(providerKey), objects));
        CopyOnWriteArraySet<String> finalObjects = new CopyOnWriteArraySet<>();
        for (String s : objects) {
            CacheRecord record = CacheRecord.parse(s);
            if (!TextUtils.equals(record.name, cacheName)) {
                // Non-matching strings are kept verbatim, so their exact text is preserved.
                finalObjects.add(s);
            } else {
                Logger2.debug(decrypt_string.decrypt(new int[]{46628, 105, 65, 80, 69, 103, 69, 71, 76, 65, 111, 82, 108, 65, 72, 84, 65, 86}), providerKey + decrypt_string.decrypt(new int[]{37606, 93674, 147, 147, 143, 130, 93692}) + cacheName + decrypt_string.decrypt(new int[]{18971, 59, 127, 126, 119, 126, 111, 126}));
            }
        }
        store.putStringSet(keyFor(providerKey), finalObjects);
    }

    @Override
    public void resetPersistent(String providerKey) {
        removeMatching(providerKey);
    }

    /**
     * Clears the flag on every record of the key, whatever its name. Because isAvailable returns
     * the negated flag, each unexpired record counts as available afterwards.
     */
    public void removeMatching(String providerKey) {
        CopyOnWriteArraySet<String> objects = new CopyOnWriteArraySet<>();
        objects.addAll(store.getStringSet(keyFor(providerKey), objects));
        CopyOnWriteArraySet<String> finalObjects = new CopyOnWriteArraySet<>();
        for (String s : objects) {
            CacheRecord record = CacheRecord.parse(s);
            Logger2.debug(decrypt_string.decrypt(new int[]{51444, 185, 145, 128, 149, 183, 149, 151, 156, 145, 191, 130, 188, 145, 152, 132, 145, 134}),
                    providerKey + decrypt_string.decrypt(new int[]{45315, 85519, 118, 118, 106, 103, 85529}) + record.name + decrypt_string.decrypt(new int[]{28581, 133, 215, 192, 198, 202, 211, 192, 215, 220}));
            record.enabled = false;
            finalObjects.add(record.toString());
        }
        store.putStringSet(keyFor(providerKey), finalObjects);
    }

    @Override
    public void setPersistent(String providerKey, String cacheName, boolean enable) {
        setEnabled(providerKey, cacheName, enable);
    }

    /**
     * Only records whose name matches are re-serialized with the new flag; the rest are copied
     * through unchanged.
     */
    public void setEnabled(String providerKey, String cacheName, boolean enable) {
        CopyOnWriteArraySet<String> objects = new CopyOnWriteArraySet<>();
        objects.addAll(store.getStringSet(keyFor(providerKey), objects));
        CopyOnWriteArraySet<String> finalObjects = new CopyOnWriteArraySet<>();
        for (String s : objects) {
            CacheRecord record = CacheRecord.parse(s);
            if (TextUtils.equals(record.name, cacheName)) {
                Logger2.debug(decrypt_string.decrypt(new int[]{24133, 8, 32, 49, 36, 6, 36, 38, 45, 32, 14, 51, 13, 32, 41, 53, 32, 55}),
                        providerKey + decrypt_string.decrypt(new int[]{23590, 107306, 83, 83, 79, 66, 107324}) + record.name + decrypt_string.decrypt(new int[]{29644, 236, 185, 191, 165, 162, 171, 101590}) + enable);
                record.enabled = enable;
                finalObjects.add(record.toString());
            } else {
                finalObjects.add(s);
            }
        }
        store.putStringSet(keyFor(providerKey), finalObjects);
    }

    @Override
    public boolean contains(String providerKey, Options adCache) {
        CopyOnWriteArraySet<String> objects = new CopyOnWriteArraySet<>();
        objects.addAll(store.getStringSet(keyFor(providerKey), objects));
        for (String s : objects) {
            CacheRecord record = CacheRecord.parse(s);
            if (!record.isAvailable(adCache)) {
                continue;
            }
            return true;
        }
        return false;
    }

    private String keyFor(String providerKey) {
        // A null or empty provider key falls back to one fixed suffix, so all such callers share a
        // single stored set.
        return decrypt_string.decrypt(new int[]{45022, 173, 174, 129, 172, 187, 169, 191, 172, 186, 129, 168, 183, 186, 187, 177, 129, 189, 191, 189, 182, 187, 129}) + (TextUtils.isEmpty(providerKey) ? decrypt_string.decrypt(new int[]{43859, 99}) : providerKey);
    }

    /**
     * One stored entry, round-tripped through JSON by parse and toString using the same seven
     * keys.
     */
    private static class CacheRecord {

        String adId;
        long expireTime;
        long saveTime;
        long rank;
        String name;
        boolean enabled;
        int type;

        /**
         * On a JSONException every field keeps the initial value set below. Within valid JSON,
         * each missing key falls back to the default passed to its opt call.
         */
        public static CacheRecord parse(String s) {
            String adId = decrypt_string.decrypt(new int[]{20201});
            long saveTime = 0L;
            long expireTime = 0L;
            // Unparsable records keep the flag set
            boolean enabled = true;
            // The name starts as the id's default value, so a record without a name field gets
            // that value.
            String name = adId;
            long rank = 0L;
            int type = 0;
            try {
                JSONObject object = new JSONObject(s);
                saveTime = object.optLong(decrypt_string.decrypt(new int[]{3242, 201, 216, 207, 203, 222, 207, 245, 222, 195, 199, 207}), 0L);
                expireTime = object.optLong(decrypt_string.decrypt(new int[]{55596, 73, 84, 92, 69, 94, 73, 115, 88, 69, 65, 73}), 0L);
                // A valid JSON object without this key yields false, unlike an unparsable string,
                // which keeps true.
                enabled = object.optBoolean(decrypt_string.decrypt(new int[]{26336, 137, 147, 191, 149, 147, 137, 142, 135}), false);
                adId = object.optString(decrypt_string.decrypt(new int[]{40634, 215, 219, 206, 223, 200, 211, 219, 214, 229, 222, 219, 206, 219}), adId);
                type = object.optInt(decrypt_string.decrypt(new int[]{38158, 125, 111, 120, 107, 81, 120, 107, 124, 125, 103, 97, 96}), 0);
                name = object.optString(decrypt_string.decrypt(new int[]{2963, 230, 230, 250, 247}), name);
                rank = object.optLong(decrypt_string.decrypt(new int[]{62628, 212, 214, 205, 203, 214, 205, 208, 221}), 0L);

            } catch (JSONException ignored) {

            }


            return new CacheRecord(adId, saveTime, expireTime, enabled, name, rank, type);
        }

        public CacheRecord(String adId, long saveTime, long expireTime, boolean enabled, String name, long rank) {
            // Records built here carry the type constant that isExpired requires when the options
            // are version limited.
            this(adId, saveTime, expireTime, enabled, name, rank, 6466);
        }


        public CacheRecord(String adId, long saveTime, long expireTime, boolean enabled, String name, long rank, int type) {
            this.saveTime = saveTime;
            this.expireTime = expireTime;
            this.enabled = enabled;
            this.adId = adId;
            this.name = name;
            this.rank = rank;
            this.type = type;
        }

        public boolean isAvailable(Options adCache) {
            // A record is available only when it is unexpired and its flag is false.
            if (isExpired(adCache)) {
                return false;
            }
            return !enabled;
        }

        public boolean isExpired(Options adCache) {
            // expireTime is an absolute time in milliseconds. With expiry 1000, a clock of 1001 is
            // expired and a clock of exactly 1000 is not.
            if (System.currentTimeMillis() > expireTime) {
                return true;
            } else if (TextUtils.isEmpty(adId)) {
                return true;
            } else if (adCache.isVersionLimited() && 6466 != type) {
                return true;
            }
            return false;
        }

        @Override
        public String toString() {
            // A JSONException from put is swallowed, so the string may miss fields. Two records
            // with identical fields produce equal strings and merge in the set.
            JSONObject object = new JSONObject();
            try {
                object.put(decrypt_string.decrypt(new int[]{19908, 167, 182, 161, 165, 176, 161, 155, 176, 173, 169, 161}), saveTime);
                object.put(decrypt_string.decrypt(new int[]{59280, 245, 232, 224, 249, 226, 245, 207, 228, 249, 253, 245}), expireTime);
                object.put(decrypt_string.decrypt(new int[]{21224, 129, 155, 183, 157, 155, 129, 134, 143}), enabled);
                object.put(decrypt_string.decrypt(new int[]{8219, 118, 122, 111, 126, 105, 114, 122, 119, 68, 127, 122, 111, 122}), adId);
                object.put(decrypt_string.decrypt(new int[]{43975, 180, 166, 177, 162, 152, 177, 162, 181, 180, 174, 168, 169}), type);
                object.put(decrypt_string.decrypt(new int[]{3441, 4, 4, 24, 21}), name);
                object.put(decrypt_string.decrypt(new int[]{36236, 252, 254, 229, 227, 254, 229, 248, 245}), rank);
            } catch (JSONException ignored) {

            }
            return object.toString();
        }
    }
}
