package com.bytedance.sdk.component.net.core.loader;

import com.bytedance.sdk.component.load.queue.dedupe.CacheResult;
import com.bytedance.sdk.component.stats.api.CacheItem;

import java.util.List;

/**
 * What the upload thread asks of its item store: whether to send now, the next batch, and
 * settling a batch or a failed item.
 */
public interface RequestLoader {

    boolean shouldDispatch(int state, boolean running, String message, CacheItem item);

    List<CacheItem> collectBatch(int state, CacheItem item, String tag);

    CacheResult buildResult(int state, List<CacheItem> items);

    void onFailure(CacheItem item, int state);

    default CacheResult onStatus(int code, List<CacheItem> items) {
        return buildResult(code, items);
    }
}
