/*
 * Queue variant under a decrypted tag that accepts only items for which
 * NetReportUtils.isType2Code3 holds; sizing and batching come from BaseCacheQueue.
 */
package com.bytedance.sdk.component.cache.queue;

import com.bytedance.sdk.component.x.range.IntRange;
import com.bytedance.sdk.component.log.NetReportUtils;
import com.bytedance.sdk.component.stats.api.AppConfig;
import com.bytedance.sdk.component.stats.api.CacheItem;
import com.common.decrypt_string;

import java.util.Queue;

public class ExpiredCacheQueue extends BaseCacheQueue<CacheItem> {
    public ExpiredCacheQueue(IntRange config, Queue<String> keys, AppConfig logger) {
        super(config, keys, decrypt_string.decrypt(new int[]{39494, 9, 50, 46, 35, 52} ), logger);
    }

    /**
     * Checked on every enqueue and on the first element in offerAll.
     */
    @Override
    public boolean accepts(CacheItem item) {
        return NetReportUtils.isType2Code3(item);
    }
}
