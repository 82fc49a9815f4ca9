/*
 * Queue variant under a decrypted tag that accepts only items for which
 * NetReportUtils.isType0Code2 holds; sizing and batching come from BaseCacheQueue.
 */
package com.bytedance.sdk.component.cache.queue;

import com.bytedance.sdk.component.x.range.IntRange;
import com.bytedance.sdk.component.log.NetReportUtils;
import com.bytedance.sdk.component.stats.api.AppConfig;
import com.bytedance.sdk.component.stats.api.CacheItem;
import com.common.decrypt_string;

import java.util.Queue;

public class ValidCacheQueue extends BaseCacheQueue<CacheItem> {
    public ValidCacheQueue(IntRange range, Queue<String> keys, AppConfig logger) {
        super(range, keys, decrypt_string.decrypt(new int[]{14006, 247, 210, 243, 192, 211, 216, 194}) , logger);
    }

    /**
     * Checked on every enqueue and on the first element in offerAll.
     */
    @Override
    public boolean accepts(CacheItem item) {
        return NetReportUtils.isType0Code2(item);
    }
}
