/*
 * Keeps an in-memory list of ad JSON items for one position id and mirrors it to a per-position
 * storage file. Loads either replace the list through setCache or append to it in onDataLoaded.
 * Freshness is judged by checkItem, which hasValidItem, next and onItemReported all build on. Each
 * change to the list is followed by saveCache, either at once or deferred through pendingLoad.
 * saveCache snapshots the list and writes it on a pool thread under a fair lock, so concurrent
 * saves run one at a time. Subclasses supply the current item and the validity test.
 */
package com.qq.e.comm.plugin.cache;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache.page.AdList;
import com.qq.e.comm.plugin.cache.page.PageCache;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.IntParamBuilder;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.dynamic.DynamicAdLoader;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsUtil;
import com.qq.e.comm.plugin.settings.ConfigCache;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.ads.comm.plugin.util.ExpireTimeUtil;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.LogUtil;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

abstract class AbstractCache implements CacheSource {

    protected static final String TAG = PageCache.TAG;

    /**
     * Always replaced as a whole list rather than edited in place by this class, so a reader that
     * took the reference keeps a consistent list; CopyOnWriteArrayList iterators also work on a
     * snapshot and never throw on concurrent change.
     */
    protected volatile CopyOnWriteArrayList<JSONObject> items = new CopyOnWriteArrayList<JSONObject>();
    /**
     * Reset to 0 by setCache; appending in onDataLoaded leaves it unchanged, so a subclass's
     * position survives a merge.
     */
    protected volatile int pageIndex;
    /**
     * Kept in step with items: both are reassigned together in setCache and in the merge branch of
     * onDataLoaded.
     */
    private volatile AdList cache;
    /**
     * Fair mode hands the lock to the longest-waiting thread, so queued background writes reach
     * the file roughly in the order they acquired it.
     */
    private final Lock lock = new ReentrantLock(true);
    private final String posId;
    /**
     * Set when a non-empty load was not saved immediately; saveCache clears it, and a later empty
     * load with fillCache then still persists the earlier data.
     */
    private boolean pendingLoad = false;
    private AdType adContext;
    /**
     * Set by setPendingItem; onItemReported prefers it over its own item argument and clears it,
     * and hasValidItem checks it before the list.
     */
    protected JSONObject pendingItem;

    public AbstractCache(String posId, AdType adContext) {
        this.posId = posId;
        this.adContext = adContext;
    }

    /**
     * Expiry instant is timestamp plus vid minutes; e.g. timestamp 1,000,000 ms and vid 30 give
     * 2,800,000, so at now = 3,000,000 the result is 200,000 (positive means past expiry).
     */
    private long elapsedSince(long vid, long timestamp) {
        return System.currentTimeMillis() - (timestamp + 60L * 1000L * vid);
    }

    /**
     * Returns false whenever ignoreVideoCacheTTL is false, so edge analytics is only consulted when
     * the caller asks for it.
     */
    private boolean isItemExpired(boolean ignoreVideoCacheTTL, JSONObject item) {
        if (!ignoreVideoCacheTTL) {
            return false;
        }
        // A missing field reads as 0 through optLong before being handed to the timeout check.
        long vid = item.optLong(decrypt_string.decrypt(new int[]{54772, 149, 144, 166, 145, 128,
                129, 134, 154, 160, 157, 153, 145}));
        return EdgeAnalyticsUtil.isTimedOut(vid, adContext);
    }

    /**
     * Linear scan returning the first match, or null when none matches; duplicates with the same
     * value are not distinguished.
     */
    protected JSONObject findItem(String id) {
        for (JSONObject item : items) {
            if (TextUtils.equals(id, item.optString(decrypt_string.decrypt(new int[]{56958, 10, 12,
                    31, 29, 27, 23, 26})))) {
                return item;
            }
        }

        return null;
    }

    /**
     * Empty loads never touch the list; non-empty ones either become the whole cache or are
     * appended after the existing items.
     */
    @Override
    public void onDataLoaded(AdList loaded, boolean fillCache) {
        LogUtil.debug(TAG, decrypt_string.decrypt(new int[]{46480, 241, 244, 244, 212, 241, 228, 241, 195,
                255, 229, 226, 243, 245, 188, 176, 119652, 118816, 176, 221, 245, 253, 255, 226,
                233, 176, 117379, 126664}));

        List<JSONObject> listPre = loaded.getItems();
        if (listPre.isEmpty()) {
            // Only flushes when an earlier load deferred its save, so an empty load with fillCache
            // does not rewrite an unchanged file otherwise.
            if (fillCache && pendingLoad) {
                saveCache();
            }
            return;
        }

        // An empty cache adopts the loaded AdList directly via setCache, which also resets
        // pageIndex; fillCache false is passed so the save decision below is made once.
        if (items.isEmpty()) {
            setCache(loaded, false);
        } else {
            // Builds a fresh list (old items first, then new ones, duplicates kept) and swaps it
            // in, so readers holding the old list are unaffected.
            CopyOnWriteArrayList<JSONObject> newItems = new CopyOnWriteArrayList<JSONObject>();
            newItems.addAll(items);
            newItems.addAll(listPre);
            this.items = newItems;
            this.cache = new AdList(newItems);
        }

        if (fillCache) {
            saveCache();
        } else {
            // Defers the write; the next saveCache call, from any path, clears this flag.
            pendingLoad = true;
        }
    }

    /**
     * The reported item is put into the set if it is still listed, then every listed item for
     * which isExpired is false is added too; the set is a HashSet, so an object found both ways
     * counts once.
     */
    @Override
    public void onItemReported(String end, JSONObject item) {
        Set<JSONObject> removalSet = new HashSet<JSONObject>();
        JSONObject currentItem = findItem(end);
        if (currentItem != null) {
            LogUtil.debug(TAG, decrypt_string.decrypt(new int[]{25212, 14, 25, 17, 19, 10, 25, 80, 92, 8,
                    14, 29, 31, 25, 53, 24, 92, 65, 92, 89, 15, 92, 70904, 67340, 65810, 126372,
                    79188, 73071, 80164, 76881}), end);
            removalSet.add(currentItem);
        } else {
            LogUtil.debug(TAG, decrypt_string.decrypt(new int[]{10768, 98, 117, 125, 127, 102, 117, 60,
                    48, 100, 98, 113, 115, 117, 89, 116, 48, 45, 48, 53, 99, 48, 89236, 85856,
                    84350, 96226, 91165, 97592, 87299, 94536, 91197}), end);
        }

        LogUtil.debug(TAG, decrypt_string.decrypt(new int[]{51451, 137, 158, 150, 148, 141, 158, 215, 219,
                106555, 110366, 110292, 105693, 110578, 83772, 110564, 114303, 104068, 105649}));
        for (JSONObject o : items) {
            if (!isExpired(o)) {
                removalSet.add(o);
            }
        }
        // The logged count is the set size less one, floored at 0 so an empty set does not log -1.
        LogUtil.debug(TAG, decrypt_string.decrypt(new int[]{24525, 191, 168, 160, 162, 187, 168, 225, 237,
                79629, 78470, 69117, 118794, 80082, 80573, 81059, 237, 232, 190, 237, 80044}),
                Math.max(removalSet.size() - 1, 0));
        boolean included = false;
        // The non-short-circuit or-assignment calls isValid on every member, so the outcome does
        // not depend on the HashSet's iteration order.
        for (JSONObject o : removalSet) {
            included |= isValid(o);
        }
        LogUtil.debug(TAG, decrypt_string.decrypt(new int[]{40642, 176, 167, 175, 173, 180, 167, 238, 226,
                143, 167, 175, 173, 176, 187, 226, 129970, 130476, 115504, 124729, 67750, 116046,
                128279, 90574, 129261, 117476, 68034, 71491, 129078, 129906, 129861, 118836,
                123345, 116122, 226, 255, 226, 231, 177, 226}), included);
        if (included) {
            if (pendingItem != null) {
                // A pending item overrides the passed one, and pendingItem is cleared whenever
                // this branch runs, even when it was already null.
                item = pendingItem;
            }
            pendingItem = null;

            boolean removed = false;
            // isExpired returns checkItem's result, which is true while the item is still inside
            // its expiry window; only then is remove called.
            if (item != null && isExpired(item)) {
                removed = true;
                remove(item);
            }
            LogUtil.debug(TAG, decrypt_string.decrypt(new int[]{52847, 6, 1, 28, 10, 29, 27, 59, 0, 44,
                    26, 29, 29, 10, 1, 27, 38, 1, 11, 10, 23, 67, 79, 28, 27, 14, 1, 11, 13, 22,
                    43, 14, 27, 14, 108608, 105033, 108902, 109351, 79, 82, 79, 74, 28}), removed);
            // Saving happens only in the included branch; otherwise the list is left unpersisted
            // by this call.
            saveCache();
        }
    }


    @Override
    public void setPendingItem(JSONObject pendingItem) {
        this.pendingItem = pendingItem;
    }

    /**
     * Returns true only while now is at or before timestamp plus the resolved expiry minutes; a
     * null item returns false without reporting.
     */
    public boolean checkItem(JSONObject item, boolean checkTime) {
        if (item == null) {
            return false;
        }

        boolean result = false;

        String key = decrypt_string.decrypt(new int[]{2656, 16, 15, 19, 35, 6, 7});
        AdInfo adInfo = null;
        try {
            JSONObject jsonObject = item.optJSONObject(key);
            adInfo = new AdInfo(jsonObject);
        } catch (Exception e) {
            LogUtil.debug(TAG, decrypt_string.decrypt(new int[]{12407, 30, 4, 33, 22, 27, 30, 19, 118651,
                    20, 24, 25, 17, 30, 16, 87, 7, 22, 5, 4, 18, 87, 18, 5, 5, 24, 5}));
        }

        String k = decrypt_string.decrypt(new int[]{53232, 145, 148, 175, 149, 136, 128, 153,
                130, 149});
        int vidExpiredMin = ExpireTimeUtil.getExpireMinutes(posId, adInfo, adContext);
        // The item's own minute value (0 when absent) and the per-position default are combined by
        // resolveExpireMinutes.
        int vidExpired = ExpireTimeUtil.resolveExpireMinutes(item.optInt(k), vidExpiredMin);
        k = decrypt_string.decrypt(new int[]{4167, 38, 35, 4, 38, 36, 47, 34, 35, 19, 46, 42, 34});
        long timestamp = item.optLong(k);
        // A missing timestamp reads as 0 through optLong.
        long elapsed = elapsedSince(vidExpired, timestamp);
        // Still within the expiry window
        if (elapsed <= 0) {
            result = true;
        }

        if (!result) {
            if (checkTime) {
                // Reports how far past expiry the item is: 200,000 ms past gives 200000 / 1000 /
                // 60 = 3, since integer division drops the fraction.
                IntParamBuilder r = new IntParamBuilder(2301002);
                r.setLongParam(elapsed / 1000 / 60); // 转为分钟
                ReportManager.report(r);
            }
            LogUtil.error(TAG, decrypt_string.decrypt(new int[]{5516, 232, 237, 248, 237, 172, 229, 255,
                    172, 229, 226, 250, 237, 224, 229, 232, 160, 172, 224, 227, 237, 232, 216, 229,
                    225, 233, 172, 177, 172}) + timestamp
                    + decrypt_string.decrypt(new int[]{3139, 99, 46, 48, 111, 99, 38, 59, 51, 42, 49,
                    38, 23, 42, 46, 38, 99, 126, 99})
                    + vidExpired
                    + decrypt_string.decrypt(new int[]{48667, 59, 118, 114, 117, 55, 59, 120, 110,
                    105, 105, 126, 117, 111, 79, 114, 118, 126, 59, 38, 59})
                    + System.currentTimeMillis()
                    + decrypt_string.decrypt(new int[]{17036, 172, 225, 255}));
        }
        return result;
    }


    /**
     * Returns true as soon as one usable item is found, so at most one report is sent per call.
     */
    @Override
    public boolean hasValidItem(boolean ignoreVideoCacheTTL) {

        // The pending item short-circuits only when it is inside its window and the config lookup
        // for the ad type name and position id returns 1; the default is 0.
        if (checkItem(pendingItem, false)) {
            String traceId = adContext.getName();
            String liteSwitch = decrypt_string.decrypt(new int[]{15555, 179, 171, 160, 170, 177,
                    162, 166});
            int enable = ConfigCache.getInt6(liteSwitch, traceId, posId, 0);
            if (enable == 1) {
                return true;
            }
        }

        if (items.isEmpty()) {
            return false;
        }
        boolean expired = false;
        for (JSONObject item : items) {
            if (checkItem(item, false)) {
                // Items inside their window but timed out are skipped and remembered; with
                // ignoreVideoCacheTTL false this test never fires.
                if (isItemExpired(ignoreVideoCacheTTL, item)) {
                    expired = true;
                    continue;
                }
                return true;
            }
        }
        // Reported only when no usable item was found and at least one was skipped for timing out;
        // next sends the same event code with 0 as its last argument instead of 1.
        if (expired) {
            ReportParams params = new ReportParams();
            params.setAdType(adContext);
            params.setPosId(posId);
            ReportManager.report(1407040, params, 1);
        }
        return false;
    }

    @Override
    public AdList getCache() {
        return cache;
    }

    /**
     * Replaces the list outright, in contrast to the append path of onDataLoaded, and restarts
     * paging at index 0.
     */
    @Override
    public void setCache(AdList cache, boolean fillCache) {
        LogUtil.debug(TAG, decrypt_string.decrypt(new int[]{64352, 19, 5, 20, 36, 1, 20, 1, 51, 15, 21, 18,
                3, 5, 76, 64, 105876, 106192, 64, 45, 5, 13, 15, 18, 25, 64, 99443, 106552}));
        this.pageIndex = 0;
        this.cache = cache;
        this.items = cache.getItems();
        if (fillCache) {
            saveCache();
        }
    }

    @Override
    public void saveCache() {
        // Cleared before the asynchronous write runs, so a deferred load counts as saved even if
        // the background write later fails.
        pendingLoad = false;
        LogUtil.debug(TAG, decrypt_string.decrypt(new int[]{17170, 103, 98, 118, 115, 102, 119, 84, 123,
                126, 119, 81, 115, 113, 122, 119, 62, 50, 69729, 73492, 69909, 73840, 69922, 50,
                91, 93, 50, 81325, 80153, 75238, 75426, 80897, 71754, 75413, 69092}));
        // Writes the cached items to the cache file on a background thread
        ThreadPools.commonPool.execute(new Runnable() {
            @Override
            public void run() {
                String finishLogTag = decrypt_string.decrypt(new int[]{41081, 12, 9, 29, 24, 13, 28,
                        63, 16, 21, 28, 58, 24, 26, 17, 28, 85, 89, 130443, 115305, 127718, 78259,
                        116039, 79224});
                LogUtil.debug(TAG, decrypt_string.decrypt(new int[]{30358, 227, 230, 242, 247, 226, 243, 208,
                        255, 250, 243, 213, 247, 245, 254, 243, 186, 182, 76644, 74897, 71156,
                        74918, 182, 223, 217, 182, 67625, 68765, 100762, 69087, 76051, 128289,
                        75072, 123799}));

                // Taken before the try so the finally block only unlocks a lock actually held;
                // every exit path, including the early return for an empty list, releases it.
                lock.lock();
                LogUtil.debug(TAG, decrypt_string.decrypt(new int[]{10403, 214, 211, 199, 194, 215, 198, 229,
                        202, 207, 198, 224, 194, 192, 203, 198, 120751, 84659, 96828, 109332, 97141,
                        114082}));

                try {
                    // One snapshot is merged and written, so a removal or a swapped list during the
                    // write changes neither.
                    ArrayList<JSONObject> dataArray = new ArrayList<JSONObject>(items);
                    if (dataArray.isEmpty()) {
                        LogUtil.debug(TAG, decrypt_string.decrypt(new int[]{13231, 218, 223, 203, 206, 219,
                                202, 233, 198, 195, 202, 236, 206, 204, 199, 202, 117923, 226, 202,
                                194, 192, 221, 214, 143, 97666, 87775, 86209, 97685, 84437, 117923,
                                83291, 86026, 89514, 84437, 85180, 92407, 87592, 97625}));
                        // An empty snapshot deletes the position's file instead of writing an
                        // empty one.
                        FileUtils2.getStorageFile(posId).delete();
                        return;
                    }

                    // Each item is passed to mergeCachedInfo before serialising, so whatever that
                    // call contributes is included in the written JSON.
                    for (JSONObject item : dataArray) {
                        DynamicAdLoader.getInstance().mergeCachedInfo(adContext, item);
                    }

                    // The file holds two entries: the item list and the store entry for this
                    // position id.
                    HashMap<String, Object> dataMap = new HashMap<String, Object>();
                    String k = decrypt_string.decrypt(new int[]{53146, 246, 243, 233, 238});
                    dataMap.put(k, dataArray);

                    k = decrypt_string.decrypt(new int[]{7228, 95, 72, 78, 80, 99, 95, 83, 82, 90,
                            85, 91});
                    dataMap.put(k, PluginManager.getInstance().getStore().getByPosId(posId));

                    // The map-based JSONObject constructor wraps the list value as a JSON array.
                    JSONObject dataJson = new JSONObject(dataMap);

                    final File cacheDir = FileUtils2.getDataPluginDir();
                    // mkdir creates only the last directory level; its result is merely logged,
                    // and the write below runs either way.
                    if (!cacheDir.exists()) {
                        boolean result = cacheDir.mkdir();
                        LogUtil.debug(decrypt_string.decrypt(new int[]{472, 97995, 88704, 96054, 89741, 86979,
                                89890, 98059, 91716, 226}) + result, new Object[0]);
                    }

                    final File cache = FileUtils2.getStorageFile(posId);
                    // Overwrites the whole file, so the file always reflects the latest snapshot
                    // written.
                    FileUtils2.writeTextOverwrite(cache, dataJson.toString());
                    LogUtil.debug(TAG, decrypt_string.decrypt(new int[]{45352, 93, 88, 76, 73, 92, 77, 110,
                            65, 68, 77, 107, 73, 75, 64, 77, 4, 8, 120324, 121353, 119896, 119366,
                            120796, 119960, 119608, 123831, 85540, 120796, 119960, 124198, 120324,
                            124440, 120353, 8, 13, 91, 8, 120393, 119896, 119366}), dataArray.size());
                } catch (Throwable e) {
                    // Any Throwable, including errors from the merge or the write, is logged and
                    // swallowed, so the pool thread survives a failed save.
                    LogUtil.error(TAG, decrypt_string.decrypt(new int[]{49167, 122, 127, 107, 110, 123, 106,
                            73, 102, 99, 106, 76, 110, 108, 103, 106, 47, 105, 110, 102, 99}));
                } finally {
                    LogUtil.debug(TAG, finishLogTag);
                    lock.unlock();
                }
            }
        });
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public boolean contains(JSONObject item) {
        return this.items.contains(item);
    }

    public abstract JSONObject getCurrentItem();

    /**
     * Delegates to checkItem with reporting on, so it returns true while the item is still fresh
     * and sends the overdue-minutes report when it is not.
     */
    public boolean isExpired(JSONObject item) {
        return checkItem(item, true);
    }

    protected abstract boolean isValid(JSONObject item);

    /**
     * Result codes: 1 for an empty list, 2 when the subclass has no current item, 3 when the
     * current item has timed out; only otherwise is data set.
     */
    @Override
    public CacheItem next() {
        CacheItem result = new CacheItem();
        if (items.isEmpty()) {
            result.setIndex(1);
        } else {
            JSONObject item = getCurrentItem();
            if (item == null) {
                result.setIndex(2);
            } else {
                String k = decrypt_string.decrypt(new int[]{11588, 37, 32, 22, 33, 48, 49, 54,
                        42, 16, 45, 41, 33});
                long vid = item.optLong(k);
                // The freshness window in checkItem is not consulted here; only the timeout check
                // decides between code 3 and returning the item.
                if (EdgeAnalyticsUtil.isTimedOut(vid, adContext)) {
                    result.setIndex(3);
                    ReportParams params = new ReportParams();
                    params.setAdType(adContext);
                    params.setPosId(posId);
                    ReportManager.report(1407040, params, 0);
                } else {
                    result.setData(item);
                }
            }
        }
        return result;
    }
}
