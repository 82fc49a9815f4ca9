package com.bytedance.sdk.component.load.queue.dedupe;

import com.bytedance.sdk.component.stats.api.CacheItem;

import java.util.List;

/**
 * An ItemLoader whose calls are named for events: each ItemLoader call answers through the event
 * call of the same role.
 */
public interface Loader2 extends ItemLoader {

    void addEvent(CacheItem item, int state);

    CacheResult handleEvents(int state, List<CacheItem> items);

    List<CacheItem> queryEvents(int state, CacheItem probe, List<String> exclude);

    boolean hasEnoughEvents(int state, boolean isEmpty, String from, CacheItem probe);

    List<CacheItem> queryEventsByKey(int state, CacheItem probe, String tag);

    @Override
    default void dispatchState(CacheItem item, int state) {
        addEvent(item, state);
    }

    @Override
    default CacheResult loadBatch(int state, List<CacheItem> items) {
        return handleEvents(state, items);
    }

    @Override
    default List<CacheItem> fetchExcluding(int state, CacheItem probe, List<String> exclude) {
        return queryEvents(state, probe, exclude);
    }

    @Override
    default List<CacheItem> fetchNext(int state, CacheItem probe, String tag) {
        return queryEventsByKey(state, probe, tag);
    }

    @Override
    default boolean tryHandle(int state, boolean isEmpty, String from, CacheItem probe) {
        return hasEnoughEvents(state, isEmpty, from, probe);
    }
}
