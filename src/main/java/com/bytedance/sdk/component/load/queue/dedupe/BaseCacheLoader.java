package com.bytedance.sdk.component.load.queue.dedupe;

import com.bytedance.sdk.component.stats.api.CacheItem;

import java.util.List;

/**
 * A place events wait in before upload (a database table or a queue): paging items out, and
 * whether enough are waiting. Stores and queues name these calls differently; each name here
 * answers through its counterpart, so a subclass gives one of them.
 */
public class BaseCacheLoader {

    public List<CacheItem> loadPages(int state, CacheItem probe, List<String> exclude, String flag) {
        return pollBatch(state, probe, exclude, flag);
    }

    public List<CacheItem> pollBatch(int state, CacheItem probe, List<String> exclude, String flag) {
        return null;
    }

    public List<CacheItem> queryQueued(int state, CacheItem probe, List<String> exclude, String flag) {
        return loadPages(state, probe, exclude, flag);
    }

    public boolean hasCache(String tag) {
        return hasItems(tag);
    }

    public boolean hasItems(String tag) {
        return false;
    }

    public boolean hasEnoughCache(int state, String tag, CacheItem probe) {
        return isReady(state, tag, probe);
    }

    public boolean isReady(int state, String tag, CacheItem probe) {
        return false;
    }

    public boolean hasEnoughQueued(int state, String tag, CacheItem probe) {
        return hasEnoughCache(state, tag, probe);
    }
}
