/*
 * Keeps cache records for native express ads in three layers: a content provider reached through
 * MultiProcessResolver, an in-memory LRU keyed by record id, and a lazily created map of
 * ExpressCacheEntry objects mirrored into LocalCacheStore. getCachedItem, getAllItems and
 * loadByName query the provider and put each CacheItem they build into the LRU. saveItem writes
 * the provider row first, then the LRU, and, unless asked to stop there, the map and
 * LocalCacheStore. deleteItems clears an id from the LRU, the provider, the map and
 * LocalCacheStore in that order. Every get, put and remove on the LRU runs under the shared lock.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.LruCache;

import com.bytedance.sdk.component.adexpress.dynamic.model2.ExpressCacheEntry;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.multipro.provider.MultiProcessResolver;
import com.bytedance.sdk.openadsdk.core.settings.LocalCacheStore;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class NativeExpressCache {

    /**
     * Read only once, when the singleton is built, so changing it later does not resize
     * memoryCache. Each entry counts as 1, so with the default of 20 the 21st distinct put evicts
     * the least recently used entry.
     */
    public static int CACHE_SIZE = 20;
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile NativeExpressCache instance;
    /**
     * Maps a record id to the ExpressCacheEntry that was also written to LocalCacheStore. It stays
     * null until saveItem (when not cache-only) or the first getAllItems creates it, so readers
     * must check for null first.
     */
    private volatile ConcurrentHashMap<String, ExpressCacheEntry> adCache;
    private final LruCache<String, CacheItem> memoryCache;

    private NativeExpressCache() {
        memoryCache = new LruCache<String, CacheItem>(CACHE_SIZE) {
            @Override
            protected int sizeOf(String key, CacheItem value) {
                // Delegates to entrySize, which charges 1 per entry, so the LRU limit counts
                // entries rather than bytes.
                return entrySize(key, value);
            }

            protected int entrySize(String key, CacheItem value) {
                return 1;
            }
        };
    }

    /**
     * The second null check inside the monitor stops two threads that both saw null from each
     * building an instance.
     */
    public static NativeExpressCache getInstance() {
        if (instance == null) {
            synchronized (NativeExpressCache.class) {
                if (instance == null) {
                    instance = new NativeExpressCache();
                }
            }
        }
        return instance;
    }

    /**
     * Guards memoryCache access and the creation of adCache in saveItem.
     */
    private final Object lock = new Object();

    /**
     * Returns the record for name and version from memory when the stored one matches, otherwise
     * from the provider. Returns null on an empty name, a stale memory hit, no cursor, no rows, a
     * missing required column or any read error.
     */
    CacheItem getCachedItem(String name, String version) {
        if (TextUtils.isEmpty(name)) return null;
        CacheItem item;
        synchronized (lock) {
            item = memoryCache.get(name);
        }
        if (item != null) {
            // The version argument is compared with the cached item's name. For example, a cached
            // item whose name is "v2", looked up with version "v1", is removed and null is
            // returned.
            if (!TextUtils.equals(version, item.getName())) {
                // Stale entry: evict it so the next lookup reads the database.
                removeFromMemory(name);
                return null;
            }
        } else {
            // Selects provider rows matching both name and version, which are passed in that order
            // as the selection arguments.
            Cursor cursor = MultiProcessResolver.query(AppContextHolder.getContext(), decrypt_string.decrypt(new int[] { 34406,
                    19, 1, 3, 8, 57, 18, 3, 11, 22, 10, 7, 18, 3 }), null , decrypt_string.decrypt(new int[] {
                            6123, 130, 143, 214, 212, 203, 170, 165, 175, 203, 134, 143, 222, 214, 212 }),
                    new String[] {name, version}, null, null, null);

            if (cursor == null) {
                return null;
            }
            // The returns inside this try still run the finally block, so the cursor is closed on
            // every path.
            try {
                if (cursor.moveToFirst()) {
                    int idI = cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 29731, 74, 71 }));
                    int nameI = cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 10, 103, 110, 63 }));
                    int versionI =
                            cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 49277, 8, 15, 17 }));
                    int urlsI =
                            cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 56553, 141, 136, 157, 136 }));
                    int timeI = cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 1619, 38, 35, 55, 50,
                            39, 54, 12, 39, 58, 62, 54 }));
                    int filePathsI =
                            cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 31842, 16, 11, 22 }));
                    // Id, name, version, time and the column read into localPath are required. The
                    // column read into groupKey is optional and is left null when it is absent.
                    if (idI != -1 && nameI != -1 && versionI != -1 && timeI != -1 && urlsI != -1) {
                        // Each matching row is cached under its own id. If several rows match, the
                        // item returned is the one built from the last row.
                        do {
                            String id = cursor.getString(idI);
                            String itemName = cursor.getString(nameI);
                            String itemVersion = cursor.getString(versionI);
                            String localPath = cursor.getString(urlsI);
                            String filePaths = null;
                            if (filePathsI != -1) {
                                filePaths = cursor.getString(filePathsI);
                            }
                            Long time = cursor.getLong(timeI);

                            item = new CacheItem().setId(id).setName(itemName).setLocalPath(localPath).setVersion(itemVersion)
                                    .setGroupKey(filePaths).setTime(time);
                            synchronized (lock) {
                                memoryCache.put(id, item);
                            }
                        } while (cursor.moveToNext());
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } catch (Throwable t) {
                // Any failure while reading rows is logged and turned into a null result instead
                // of being thrown.
                Logger2.error(decrypt_string.decrypt(new int[] { 51040, 53, 39, 52, 13, 16, 12, 36, 2, 40, 5, 12, 16,
                        5, 18 }), decrypt_string.decrypt(new int[] { 58754, 229, 231, 246, 197, 229, 231, 236, 214,
                        231, 239, 242, 238, 227, 246, 231, 162, 231, 240, 240, 237, 240 }), t);
                return null;
            } finally {
                cursor.close();
            }
        }
        return item;
    }

    /**
     * Upserts one record by id into the provider, then into memory. Unless saveToCacheOnly is set,
     * it also refreshes the adCache entry and LocalCacheStore. A null item or an empty id does
     * nothing.
     */
    void saveItem(CacheItem item, boolean saveToCacheOnly) {
        if (item == null) return;
        if (TextUtils.isEmpty(item.getId())) return;
        Cursor c =
                MultiProcessResolver.query(AppContextHolder.getContext(), decrypt_string.decrypt(new int[] { 14809,
                        172, 190, 188, 183, 134, 173, 188, 180, 169, 181, 184, 173, 188 }), null,
                        decrypt_string.decrypt(new int[] { 31556, 45, 32, 121, 123 }),
                        new String[] {item.getId()}, null, null, null);
        // An existing row for this id selects update instead of insert. A null cursor counts as no
        // row and leads to an insert.
        boolean update = false;
        if (c != null && c.getCount() > 0) {
            update = true;
        }
        String oldLocalPath = null;
        try {
            if (update) {
                if (c.moveToFirst()) {
                    // Keeps one column of the existing row so that the LocalCacheStore entry filed
                    // under it can be dropped later. Any exception while reading leaves it null.
                    oldLocalPath =
                            c.getString(c.getColumnIndex(decrypt_string.decrypt(new int[] { 41175, 165, 190,
                                    163 })));
                }
            }
        } catch (Throwable ignored) {
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Throwable ignored) {
                }
            }
        }

        // The same six columns are written for insert and update, so an update overwrites every
        // stored field, including the one read into oldLocalPath.
        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[] { 22249, 128, 141 }), item.getId());
        values.put(decrypt_string.decrypt(new int[] { 49447, 74, 67, 18 }), item.getName());
        values.put(decrypt_string.decrypt(new int[] { 40461, 120, 127, 97 }), item.getVersion());
        values.put(decrypt_string.decrypt(new int[] { 2248, 172, 169, 188, 169 }), item.getLocalPath());
        values.put(decrypt_string.decrypt(new int[] { 8379, 201, 210, 207 }), item.getGroupKey());
        values.put(decrypt_string.decrypt(new int[] { 65035, 126, 123, 111, 106, 127, 110, 84, 127, 98,
                102, 110 }), item.getTime());
        // Update the existing row or insert a new one.
        if (update) {
            MultiProcessResolver.update(AppContextHolder.getContext(), decrypt_string.decrypt(new int[] { 23722, 223, 205,
                        207, 196, 245, 222, 207, 199, 218, 198, 203, 222, 207 }), values,
                            decrypt_string.decrypt(new int[] { 59382, 159, 146, 203, 201 }), new String[]{item.getId()});
        } else {
            MultiProcessResolver.insert(AppContextHolder.getContext(), decrypt_string.decrypt(new int[] { 48182, 67, 81,
                    83, 88, 105, 66, 83, 91, 70, 90, 87, 66, 83 }), values);
        }
        // The memory copy is refreshed after the provider write, even when saveToCacheOnly stops
        // here.
        synchronized (lock) {
            memoryCache.put(item.getId(), item);
        }
        if (saveToCacheOnly) {
            return;
        }
        // Track the entry and refresh it in the local store, dropping the one under the previous key.
        try {
            synchronized (lock) {
                // The adCache map is created under the lock so that two concurrent saves do not
                // each install a separate map.
                if (this.adCache == null) {
                    this.adCache = new ConcurrentHashMap();
                }
            }
            final ExpressCacheEntry expressCacheEntry = new ExpressCacheEntry(item.getGroupKey(),
                    item.getId(), item.getName());
            adCache.put(item.getId(), expressCacheEntry);
            // oldLocalPath is null on insert or when reading the old row failed, and then nothing
            // is deleted.
            if (oldLocalPath != null) {
                LocalCacheStore.getInstance().delete(oldLocalPath, expressCacheEntry.getId(), true);
            }
            // Any exception from here on is swallowed, so a provider row can exist without a
            // matching LocalCacheStore entry.
            LocalCacheStore.getInstance().update(item.getGroupKey(), expressCacheEntry, true);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Marks that getAllItems has already run once. Only that first run seeds adCache from the
     * provider rows.
     */
    private AtomicBoolean allLoaded = new AtomicBoolean(false);

    /**
     * Reads every provider row into a list and caches each one in memory. Rows missing a required
     * column are skipped. On an error, the items read before it are still returned.
     */
    List<CacheItem> getAllItems() {
        // The flag is set before the query runs, so even a failed first load counts as done and
        // later calls never seed adCache.
        boolean wasAllLoaded = allLoaded.get();
        allLoaded.set(true);
        List<CacheItem> ret = new ArrayList<>();
        Cursor cursor = MultiProcessResolver.query(AppContextHolder.getContext(), decrypt_string.decrypt(new int[] {
                8184, 141, 159, 157, 150, 167, 140, 157, 149, 136, 148, 153, 140, 157 }),
                null, null, null, null, null, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // Column indexes are looked up again for every row, so a row with a
                        // missing column is skipped without ending the loop.
                        int idI = cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 32680, 193, 204 }));
                        int nameI = cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 13353, 68, 77, 28 }));
                        int versionI =
                                cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 57622, 99, 100, 122 }));
                        int urlsI =
                                cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 29624, 220, 217, 204,
                                        217 }));
                        int timeI = cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 39423, 138, 143,
                                155, 158, 139, 154, 160, 139, 150, 146, 154 }));
                        int filePathsI = cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 58294, 196,
                                223, 194 }));
                        if (idI != -1 && nameI != -1 && versionI != -1 && timeI != -1 && urlsI != -1) {
                            String filePaths = null;
                            if (filePathsI != -1) {
                                filePaths = cursor.getString(filePathsI);
                            }
                            final String url = cursor.getString(idI);
                            final String name = cursor.getString(nameI);
                            final String version = cursor.getString(versionI);
                            final String localPath = cursor.getString(urlsI);
                            Long time = cursor.getLong(timeI);
                            final CacheItem item = new CacheItem()
                                    .setId(url)
                                    .setName(name)
                                    .setVersion(version)
                                    .setLocalPath(localPath)
                                    .setGroupKey(filePaths)
                                    .setTime(time);
                            // The list keeps every row, although the LRU holds only CACHE_SIZE of
                            // them. With 30 rows and a limit of 20, the first 10 are evicted from
                            // memory again.
                            ret.add(item);
                            synchronized (lock) {
                                memoryCache.put(url, item);
                            }
                            if (!wasAllLoaded) {
                                if (this.adCache == null) {
                                    this.adCache = new ConcurrentHashMap<>();
                                }
                                // containsKey keeps entries that saveItem has already placed under
                                // an id, so seeding never overwrites them.
                                if (url != null && !adCache.containsKey(url)) {
                                    adCache.put(url, new ExpressCacheEntry(filePaths, url, name));
                                }
                            }
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Throwable t) {
            // Errors are logged, and the partly filled list is still returned.
            Logger2.error(decrypt_string.decrypt(new int[] { 861, 8, 26, 9, 48, 45, 49, 25, 63, 21, 56,
                    49, 45, 56, 47 }), decrypt_string.decrypt(new int[] { 7766, 49, 51, 34, 3, 49, 51,
                    56, 2, 51, 59, 38, 58, 55, 34, 51, 118, 51, 36, 36, 57, 36 }), t);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * Collects the records whose provider rows match name, preferring copies already held in
     * memory. An empty name returns null, while no matching rows return an empty set.
     */
    Set<CacheItem> loadByName(String name) {
        if (TextUtils.isEmpty(name)) return null;
        Set<CacheItem> ret = new HashSet<>();
        Cursor cursor = MultiProcessResolver.query(AppContextHolder.getContext(), decrypt_string.decrypt(new int[] { 51806,
                43, 57, 59, 48, 1, 42, 59, 51, 46, 50, 63, 42, 59 }), null, decrypt_string.decrypt(new int[] { 25163,
                57, 34, 63, 118, 116 }), new String[]{name}, null, null, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        int idI = cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 5615, 134, 139 }));
                        if (idI != -1) {
                            final String url = cursor.getString(idI);
                            if (TextUtils.isEmpty(url)) {
                                // continue inside a do-while jumps to the moveToNext condition, so
                                // the row is skipped and the loop still advances.
                                continue;
                            }
                            CacheItem item;
                            synchronized (lock) {
                                item = memoryCache.get(url);
                            }
                            // A memory hit is used as it is, and none of this row's other columns
                            // are read.
                            if (item != null) {
                                ret.add(item);
                                continue;
                            }
                            item = new CacheItem();
                            int nameI =
                                    cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 848, 52, 49, 36,
                                            49 }));
                            // Rows without this column, or with an empty value in it, are dropped.
                            // groupKey is always set to the queried name rather than read from the
                            // row.
                            if (nameI != -1) {
                                final String rowName = cursor.getString(nameI);
                                if (TextUtils.isEmpty(rowName)) {
                                    // can't be empty, drop it.
                                    continue;
                                }
                                item.setLocalPath(rowName);
                                item.setId(url);
                                item.setGroupKey(name);
                            } else {
                                // column missing, drop it.
                                continue;
                            }
                            int versionI =
                                    cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 63461, 136, 129,
                                            208 }));
                            int urlsI =
                                    cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 48030, 235, 236,
                                            242 }));
                            int timeI = cursor.getColumnIndex(decrypt_string.decrypt(new int[] { 26010, 239,
                                    234, 254, 251, 238, 255, 197, 238, 243, 247, 255 }));

                            // The remaining columns are optional, and each field is left unset
                            // when its column is absent.
                            if (versionI != -1) {
                                final String version = cursor.getString(versionI);
                                item.setName(version);
                            }
                            if (urlsI != -1) {
                                final String localPath = cursor.getString(urlsI);
                                item.setVersion(localPath);
                            }
                            if (timeI != -1) {
                                Long time = cursor.getLong(timeI);
                                item.setTime(time);
                            }

                            ret.add(item);

                            synchronized (lock) {
                                // New items are cached after they are added to the result, so a
                                // later call with the same name takes the memory path for these
                                // ids.
                                memoryCache.put(url, item);
                            }
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Throwable t) {
            // Errors are logged, and the items collected so far are still returned.
            Logger2.error(decrypt_string.decrypt(new int[] { 46153, 28, 14, 29, 36, 57, 37, 13, 43, 1, 44,
                    37, 57, 44, 59 }), decrypt_string.decrypt(new int[] { 7898, 189, 191, 174, 143, 189,
                    191, 180, 142, 191, 183, 170, 182, 187, 174, 191, 156, 181, 168, 183, 136, 179,
                    174, 250, 191, 168, 168, 181, 168 }), t);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * Deletes each id from memory, the provider and adCache with LocalCacheStore, one id at a
     * time. A null or empty set does nothing.
     */
    void deleteItems(Set<String> items) {
        if (items != null && !items.isEmpty()) {
            String[] uniqIds = items.toArray(new String[items.size()]);
            if (uniqIds.length > 0) {
                for (int i = 0; i < uniqIds.length; i++) {
                    removeFromMemory(uniqIds[i]);
                    MultiProcessResolver.delete(AppContextHolder.getContext(), decrypt_string.decrypt(new int[] { 22762, 159, 141,
                            143, 132, 181, 158, 143, 135, 154, 134, 139, 158, 143 }), decrypt_string.decrypt(new int[] { 19747,
                        74, 71, 30, 28 }), new String[]{uniqIds[i]});
                    deleteFromAdCache(uniqIds[i]);
                }
            }
        }
    }

    /**
     * Drops the adCache entry for uniqId and its LocalCacheStore record. It does nothing when the
     * map is missing or empty or holds no entry for that id, and it swallows exceptions.
     */
    void deleteFromAdCache(String uniqId) {
        try {
            if (this.adCache == null || this.adCache.isEmpty()) {
                return;
            }
            final ExpressCacheEntry expressCacheEntry = adCache.get(uniqId);
            if (expressCacheEntry == null) {
                return;
            }
            // Uses the group key stored in the entry, which is the key saveItem passed to
            // LocalCacheStore.update.
            String localPath = expressCacheEntry.getGroupKey();
            if (!TextUtils.isEmpty(localPath)) {
                // With an empty group key the LocalCacheStore call is skipped, but the map entry
                // is still removed.
                LocalCacheStore.getInstance().delete(localPath, uniqId, true);
            }
            adCache.remove(uniqId);
        } catch (Throwable ignored) {

        }
    }

    private void removeFromMemory(String uniqueId) {
        if (TextUtils.isEmpty(uniqueId)) {
            return;
        }
        // The size check runs outside the lock as a cheap early exit. The remove itself is locked.
        if (memoryCache.size() <= 0) {
            return;
        }
        synchronized (lock) {
            memoryCache.remove(uniqueId);
        }
    }

    /**
     * Returns one string built by concatenating decoded fragments in a fixed order. Its column
     * fragments must match the column names used by the queries and ContentValues above.
     */
    public static String buildCreateSql() {
        StringBuilder builder =
                new StringBuilder(decrypt_string.decrypt(new int[] { 26177, 2, 19, 4, 0, 21, 4, 97, 21, 0, 3, 13,
                        4, 97, 8, 7, 97, 15, 14, 21, 97, 4, 25, 8, 18, 21, 18, 97 }));
        builder.append(decrypt_string.decrypt(new int[] { 56022, 163, 177, 179, 184, 137, 162, 179, 187, 166,
                186, 183, 162, 179 }));
        builder.append(decrypt_string.decrypt(new int[] { 15946, 106, 98, 21, 35, 46, 106, 3, 4, 30, 15, 13, 15,
                24, 106, 26, 24, 3, 7, 11, 24, 19, 106, 1, 15, 19, 106, 11, 31, 30, 5, 3, 4, 9, 24,
                15, 7, 15, 4, 30, 102 }));
        builder.append(decrypt_string.decrypt(new int[] { 39579, 242, 255 }));
        builder.append(decrypt_string.decrypt(new int[] { 51868, 188, 200, 217, 196, 200, 188, 201, 210, 213,
                205, 201, 217, 176 })).append(decrypt_string.decrypt(new int[] { 22849, 44, 37, 116 }));
        // The same decoded separator fragment is appended between successive column fragments in
        // this chain.
        builder.append(decrypt_string.decrypt(new int[] { 42295, 23, 99, 114, 111, 99, 23, 27 }))
                .append(decrypt_string.decrypt(new int[] { 31496, 125, 122, 100 }))
                .append(decrypt_string.decrypt(new int[] { 26884, 36, 80, 65, 92, 80, 36, 40, 36 }))
                .append(decrypt_string.decrypt(new int[] { 21563, 95, 90, 79, 90 }))
                .append(decrypt_string.decrypt(new int[] { 26884, 36, 80, 65, 92, 80, 36, 40, 36 }))
                .append(decrypt_string.decrypt(new int[] { 46688, 18, 9, 20 }))
                .append(decrypt_string.decrypt(new int[] { 26884, 36, 80, 65, 92, 80, 36, 40, 36 }))
                .append(decrypt_string.decrypt(new int[] { 35391, 74, 79, 91, 94, 75, 90, 96, 75, 86, 82,
                        90 }))
                .append(decrypt_string.decrypt(new int[] { 44915, 83, 39, 54, 43, 39 }));
        builder.append(decrypt_string.decrypt(new int[] { 26301, 148 }));
        return builder.toString();
    }
}
