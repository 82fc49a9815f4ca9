package com.qq.e.comm.plugin.cache;

import com.qq.e.comm.plugin.cache.page.AdList;

import org.json.JSONObject;

/**
 * The per-placement store of cached ad JSON that PageCache works on: a list paged through by
 * next(), kept on disk, with items dropped once shown or past their expiry.
 */
interface CacheSource {

    /** Adds a loaded batch; fillCache also writes the store to disk. */
    void onDataLoaded(AdList loaded, boolean fillCache);

    /** The ad with this id was shown: it and every expired item leave the store. */
    void onItemReported(String id, JSONObject item);

    void setPendingItem(JSONObject pendingItem);

    /** True when an item can still be served. */
    boolean hasValidItem(boolean ignoreVideoCacheTTL);

    AdList getCache();

    void setCache(AdList cache, boolean fillCache);

    void saveCache();

    int size();

    boolean contains(JSONObject item);

    /** The next item to serve, or an empty item carrying why there is none. */
    CacheItem next();

    /** Takes the item out; true when it was held. */
    boolean remove(JSONObject item);

    /** Puts the item first, ahead of the ones already held. */
    void insert(JSONObject item);

    /** Puts the item last, after the ones already held. */
    void append(JSONObject item);

    /** Starts paging from the first item again and writes the store to disk. */
    void refresh();

    /** How many items next() has handed out since the list was last replaced. */
    int getCount();
}
