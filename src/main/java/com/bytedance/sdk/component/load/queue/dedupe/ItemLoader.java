package com.bytedance.sdk.component.load.queue.dedupe;

import com.bytedance.sdk.component.stats.api.CacheItem;

import com.bytedance.sdk.component.net.core.loader.RequestLoader;

import java.util.List;

/**
 * Takes in events, hands out batches to upload and settles them after the upload. The upload
 * thread's names for these (RequestLoader) answer through them.
 */
public interface ItemLoader extends RequestLoader {

    void dispatchState(CacheItem item, int state);

    CacheResult loadBatch(int state, List<CacheItem> items);

    List<CacheItem> fetchExcluding(int state, CacheItem probe, List<String> exclude);

    List<CacheItem> fetchNext(int state, CacheItem probe, String tag);

    boolean tryHandle(int state, boolean isEmpty, String from, CacheItem probe);

    @Override
    default boolean shouldDispatch(int state, boolean running, String message, CacheItem item) {
        return tryHandle(state, running, message, item);
    }

    @Override
    default List<CacheItem> collectBatch(int state, CacheItem item, String tag) {
        return fetchNext(state, item, tag);
    }

    @Override
    default CacheResult buildResult(int state, List<CacheItem> items) {
        return loadBatch(state, items);
    }

    @Override
    default void onFailure(CacheItem item, int state) {
        dispatchState(item, state);
    }
}
