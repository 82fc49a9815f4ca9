/*
 * Keeps a count-limited local store of native express ad content, persisted through
 * NativeExpressCache. fetchAndCache checks the item, builds a key from the log tag and the item
 * id, and runs cacheOrFetch on a background executor. cacheOrFetch either writes the item's own
 * type value straight in as content, or, when there is none and nothing matches, downloads the
 * item URL and stores the response body. Each new entry is followed by trimCache, which drops the
 * entries with the oldest update time once the configured limit is passed. getCachedValue reads
 * content and refreshes the hit's update time, so read entries move to the back of the trim order.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.cache;

import android.text.TextUtils;

import com.bytedance.sdk.component.net.Response2;
import com.bytedance.sdk.component.net.callback.NetCallback;
import com.bytedance.sdk.component.lb.download.BaseRequest;
import com.bytedance.sdk.component.lb.download.QueryRequest;
import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.config2.VideoInfoData;
import com.bytedance.sdk.openadsdk.core.request.AdComponentHolder;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single shared instance with no state of its own beyond that instance; all entries live in
 * NativeExpressCache.
 */
public class ExpressCacheManager {

   /**
    * volatile lets the double-checked locking in getInstance publish a fully built instance to
    * other threads.
    */
   private static volatile ExpressCacheManager instance;

    /**
     * Failure codes used in this class: 1 for a missing URL, key or hash; 2 for a body that is not
     * JSON; 3 for transport errors, empty bodies and unsuccessful HTTP responses.
     */
    public interface LoadCallback {
        void onSuccess(JSONObject result, String tag);
        void onFailure(int errCode, String errMsg, String tag);
    }

    public static ExpressCacheManager getInstance() {
        if (instance == null) {
            synchronized (ExpressCacheManager.class) {
                // The second check stops two threads that both passed the first check from each
                // creating an instance.
                if (instance == null) {
                    instance = new ExpressCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null data or an empty id ends the call with no work; only the empty id logs a warning. The
     * md5 argument is not the lookup hash: it is stored as the entry's extra info, while the
     * item's own getMd5 value is the hash.
     */
    public void fetchAndCache(VideoInfoData data, String md5, String logTag) {
        if (data == null) {
            return;
        }
        if (TextUtils.isEmpty(data.getId())) {
            Logger2.warn(decrypt_string.decrypt(new int[] {17281, 212, 198, 213, 228, 236, 241, 237, 224, 245, 228, 204, 224, 239, 224, 230, 228, 243}), decrypt_string.decrypt(new int[] {59484, 47, 61, 42, 57, 124, 41, 59, 57, 50, 124, 40, 57, 49, 44, 48, 61, 40, 57, 124, 57, 46, 46, 51, 46, 124, 102, 124, 40, 49, 44, 21, 56, 124, 53, 47, 124, 57, 49, 44, 40, 37}));
            return;
        }
        // Tag "a" and id "7" give "a", a separator and "7", so one id cached under two tags makes
        // two separate keys.
        final String cacheKey = logTag + decrypt_string.decrypt(new int[] {63478, 169}) + data.getId();
        final String url = data.getUrl();
        final String fileHash = data.getMd5();
        final String mimeCacheKey = data.getType();
        // With no md5 given and one specific tag, the SDK manager's default value is stored
        // instead; any other case keeps the given value, even if empty.
        final String remoteMimeType = (TextUtils.isEmpty(md5) && logTag.equals(decrypt_string.decrypt(new int[] {20987, 154, 159}))) ? SdkManager.getInstance().getDefaultValue() : md5;
        // All inputs are copied into final locals first, so the task runs on its own values
        // whatever happens to data later.
        TaskExecutor.execute(new AsyncTask2(decrypt_string.decrypt(new int[] {40493, 94, 76, 91, 72, 120, 106, 72, 67, 121, 72, 64, 93, 65, 76, 89, 72})) {
            @Override
            public void run() {
                ExpressCacheManager.this.cacheOrFetch(cacheKey, url, fileHash, mimeCacheKey, remoteMimeType);
            }
        }, 10);
    }

    // Stores inline content directly; without it, an entry that is not cached yet is downloaded.
    private void cacheOrFetch(String cacheKey, String url, String md5, String mimeCacheKey, String remoteMimeType) {
        // findCacheEntry returns null when the key or hash is empty, so such calls fall into the
        // miss branches.
        CacheItem item = findCacheEntry(cacheKey, md5);
        if (item != null) {
            // A hit with no type value or hash writes nothing and the stored entry is kept as it
            // is.
            if (TextUtils.isEmpty(mimeCacheKey) || TextUtils.isEmpty(md5)) {
                return;
            }
            saveToCache(url, md5, remoteMimeType, mimeCacheKey, cacheKey);
        } else if (TextUtils.isEmpty(mimeCacheKey)) {
            // A miss with no inline value is downloaded; the null callback means the result only
            // lands in the store.
            fetchFromNetwork(url, cacheKey, md5, remoteMimeType, (LoadCallback) null);
        } else {
            saveToCache(url, md5, remoteMimeType, mimeCacheKey, cacheKey);
        }
    }

    
    private void fetchFromNetwork(String url, final String cacheKey, final String md5, final String remoteMimeType, final LoadCallback callback) {
        // A download needs URL, key and hash all non-empty; otherwise only the callback, if any,
        // learns of it, with code 1.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(cacheKey) && !TextUtils.isEmpty(md5)) {
            QueryRequest request = AdComponentHolder.getInstance().getNetClient().newQueryRequest();
            request.setUrl(url);
            request.enqueue(new NetCallback() {
                @Override
                public void onFailure(BaseRequest request, IOException e) {
                    if (callback != null) {
                        callback.onFailure(3, decrypt_string.decrypt(new int[] {33002, 132, 143, 158, 202, 143, 152, 152, 133, 152, 202}) + e.getMessage(), decrypt_string.decrypt(new int[] {38781, 19, 24, 9}));
                    }
                }

                @Override
                public void onResponse(BaseRequest request, Response2 response) {
                    // A null response ends the request silently, with no callback.
                    if (response == null) {
                        return;
                    }
                    boolean network = response.isSuccessful();
                    final String callTag = decrypt_string.decrypt(new int[] {15437, 35, 40, 57});
                    if (network) {
                        String responseText = response.getBody();
                        if (TextUtils.isEmpty(responseText)) {
                            if (callback != null) {
                                callback.onFailure(3, decrypt_string.decrypt(new int[] {55860, 90, 81, 64, 20, 80, 85, 64, 85, 20, 93, 71, 20, 90, 65, 88, 88}), callTag);
                            }
                            return;
                        }
                        // The body is saved before it is parsed, so a body that is not JSON is
                        // still cached and trimmed, and the callback then gets code 2 with the
                        // body appended.
                        long now = System.currentTimeMillis();
                        CacheItem entry = new CacheItem().setCacheKey(cacheKey).setMd5(md5).setUrl(url).setExtraInfo(remoteMimeType).setContent(responseText).setUpdateTime(Long.valueOf(now));
                        NativeExpressCache.getInstance().saveItem(entry, false);
                        ExpressCacheManager.this.trimCache();
                        if (callback != null) {
                            try {
                                callback.onSuccess(new JSONObject(responseText), callTag);
                            } catch (JSONException e) {
                                callback.onFailure(2, decrypt_string.decrypt(new int[] {15260, 236, 253, 238, 239, 249, 188, 246, 239, 243, 242, 188, 249, 228, 255, 249, 236, 232, 245, 243, 242, 188, 248, 253, 232, 253, 188, 245, 239}) + responseText, callTag);
                            }
                        }
                    } else if (callback != null) {
                        callback.onFailure(3, decrypt_string.decrypt(new int[] {8095, 241, 250, 235, 191, 252, 240, 251, 250, 191, 250, 237, 237, 240, 237, 191, 252, 240, 251, 250, 191, 246, 236, 191}) + response.getCode() + decrypt_string.decrypt(new int[] {59755, 75, 6, 14, 24, 24, 10, 12, 14, 75, 2, 24, 75}) + response.getMessage(), callTag);
                    }
                }
            });
        } else if (callback != null) {
            callback.onFailure(1, decrypt_string.decrypt(new int[] {13386, 62, 47, 39, 58, 38, 43, 62, 47, 106, 63, 56, 38, 106, 37, 56, 106, 35, 46, 106, 106, 37, 56, 106, 39, 46, 127, 106, 35, 57, 106, 47, 39, 58, 62, 51}), decrypt_string.decrypt(new int[] {29972, 122, 113, 96}));
        }
    }

    /**
     * An empty hash returns null rather than an empty set, so callers must check for null.
     */
    public Set<CacheItem> getCacheEntries(String md5) {
        if (TextUtils.isEmpty(md5)) {
            return null;
        }
        return NativeExpressCache.getInstance().loadByName(md5);
    }

    
    public String getCachedValue(String md5, String remoteMd5, String remoteUrl) {
        // The key is the two first arguments joined by a separator, and remoteUrl is handed on as
        // the lookup hash; an empty one of these gives a miss.
        CacheItem entry = findCacheEntry(md5 + decrypt_string.decrypt(new int[] {9002, 117}) + remoteMd5, remoteUrl);
        if (entry == null) {
            return null;
        }
        // The refreshed update time puts the entry last in trimCache's oldest-first order.
        touchEntry(entry);
        return entry.getContent();
    }

    
    private CacheItem findCacheEntry(String url, String md5) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(md5)) {
            return NativeExpressCache.getInstance().getCachedItem(url, md5);
        }
        return null;
    }

    
    /**
     * Goes by position, not name: the third argument becomes extra info and the fourth the
     * content, so cacheOrFetch stores remoteMimeType as extra info and the item's type value as
     * content.
     */
    private void saveToCache(String url, String md5, String remoteMd5, String remoteUrl, String cacheKeyName) {
        long now = System.currentTimeMillis();
        CacheItem entry = new CacheItem();
        entry.setUrl(url).setExtraInfo(remoteMd5).setContent(remoteUrl).setMd5(md5).setCacheKey(cacheKeyName).setUpdateTime(Long.valueOf(now));
        NativeExpressCache.getInstance().saveItem(entry, false);
        trimCache();
    }

    
    private void touchEntry(final CacheItem entry) {
        // The time is set in memory at once so the caller's object is current, while the write
        // back runs later on the executor with saveItem's flag set to true, unlike the false used
        // for new entries.
        entry.setUpdateTime(Long.valueOf(System.currentTimeMillis()));
        TaskExecutor.execute(new AsyncTask2(decrypt_string.decrypt(new int[] {54666, 255, 250, 238, 235, 254, 239, 222, 231, 250, 230, 222, 227, 231, 239})) {
            @Override
            public void run() {
                NativeExpressCache.getInstance().saveItem(entry, true);
            }
        }, 10);
    }

    // Once the cache holds more than the limit, removes the first entries in sort order until about 75% of the limit is left.
    private void trimCache() {
        // A limit of zero or less from settings falls back to 100.
        int maxCount = AppContextHolder.getSettings().getExpressCacheMaxCount();
        if (maxCount <= 0) {
            maxCount = 100;
        }
        List<CacheItem> allItems = NativeExpressCache.getInstance().getAllItems();
        int current = 0;
        // Nothing is trimmed while the count is at or under the limit; the limit and current count
        // are logged instead.
        if (allItems == null || allItems.isEmpty() || maxCount >= allItems.size()) {
            int count = allItems != null ? allItems.size() : 0;
            Logger2.debug(decrypt_string.decrypt(new int[] {46425, 12, 30, 13, 60, 52, 41, 53, 56, 45, 60, 20, 56, 55, 56, 62, 60, 43}), decrypt_string.decrypt(new int[] {44705, 196, 207, 197, 129, 197, 206, 226, 201, 196, 194, 202, 224, 207, 197, 229, 196, 205, 196, 213, 196, 245, 192, 210, 202, 129, 204, 192, 217, 245, 209, 205, 226, 207, 213, 141, 205, 206, 194, 192, 205, 129, 210, 200, 219, 196}) + maxCount + decrypt_string.decrypt(new int[] {41888, 140, 128, 238, 213, 205, 194, 197, 210, 128, 207, 198, 128, 212, 197, 205, 208, 204, 193, 212, 197, 211, 128, 195, 213, 210, 210, 197, 206, 212, 204, 217, 128, 211, 212, 207, 210, 197, 196}) + count);
            return;
        }
        // The float result is cut to an int. A limit of 100 with 130 entries removes 130 - 75 =
        // 55, leaving 75; a limit of 10 with 11 entries gives 3.5, cut to 3, leaving 8.
        int excess = (int) (((float) allItems.size()) - (((float) maxCount) * 0.75f));
        if (excess <= 0) {
            return;
        }
        // The list is sorted in ascending update time, so the least recently stored or touched
        // entries come first. Entries sharing one update time are all kept.
        List<CacheItem> items = new ArrayList<>(allItems);
        Collections.sort(items, new Comparator<CacheItem>() {
            @Override
            public int compare(CacheItem a, CacheItem b) {
                return Long.compare(a.getUpdateTime(), b.getUpdateTime());
            }
        });
        Set<String> removeKeys = new HashSet<>();
        // Each of the first excess items uses up one slot even when null, and keys go into a set,
        // so a null item or a repeated key makes fewer keys than excess.
        for (CacheItem cacheItem : items) {
            if (current < excess) {
                current++;
                if (cacheItem != null) {
                    removeKeys.add(cacheItem.getCacheKey());
                }
            }
        }
        removeCacheKeys(removeKeys);
    }

    
    /**
     * Any Throwable from deletion is logged and swallowed, so a failed trim never breaks the save
     * that called trimCache.
     */
    public void removeCacheKeys(Set<String> keys) {
        try {
            NativeExpressCache.getInstance().deleteItems(keys);
        } catch (Throwable t) {
            Logger2.debug(decrypt_string.decrypt(new int[] {322, 23, 5, 22, 39, 47, 50, 46, 35, 54, 39, 15, 35, 44, 35, 37, 39, 48}), t.getMessage());
        }
    }
}
