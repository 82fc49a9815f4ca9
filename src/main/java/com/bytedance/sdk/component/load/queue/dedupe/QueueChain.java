/*
 * Passes cache items to a list of queues that share one Queue<String> store, and answers lookups
 * from the first queue that can. The constructor uses the same config checks and order as
 * HandlerChain, adding up to six BaseCacheQueue subclasses. addEvent hands the item to every
 * queue, while handleEvents, queryEvents and hasEnoughEvents stop at the first success, non-empty
 * list or true.
 */
package com.bytedance.sdk.component.load.queue.dedupe;

import com.bytedance.sdk.component.stats.api.AppConfig;
import com.bytedance.sdk.component.stats.api.CacheItem;
import com.bytedance.sdk.component.x.range.IntRange;
import com.bytedance.sdk.component.cache.queue.BaseCacheQueue;
import com.bytedance.sdk.component.cache.queue.DefaultCacheQueue;
import com.bytedance.sdk.component.cache.queue.ExpiredCacheQueue;
import com.bytedance.sdk.component.cache.queue.FailedCacheQueue;
import com.bytedance.sdk.component.cache.queue.ImmediateCacheQueue;
import com.bytedance.sdk.component.cache.queue.LinkedCacheQueue;
import com.bytedance.sdk.component.cache.queue.ValidCacheQueue;
import com.bytedance.sdk.component.events.impl.util.CacheTimeHelper;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class QueueChain implements Loader2 {
    /**
     * List order is the lookup priority, and the list is filled only in the constructor.
     */
    private List<BaseCacheQueue> processors = new ArrayList<>();

    /**
     * The same store object is passed to every queue built here, so all of them share it.
     */
    public QueueChain(Queue<String> store, AppConfig config){
        if (CacheTimeHelper.isCacheStoreEnabled(config)) {
            IntRange dbUnit =  config.getCacheUnit();
            DefaultCacheQueue dbQueue = new DefaultCacheQueue(dbUnit, store, config);
            processors.add(dbQueue);
        }

        if (CacheTimeHelper.isMemoryStoreEnabled(config)) {
            IntRange memoryUnit = config.getDefaultUnit();
            // The memory queue uses the config's memory unit, or the default unit when that is
            // null.
            memoryUnit = config.getMemoryUnit() != null ? config.getMemoryUnit() : config.getDefaultUnit();
            ImmediateCacheQueue memoryQueue = new ImmediateCacheQueue(memoryUnit, store, config);
            processors.add(memoryQueue);
        }

        if (CacheTimeHelper.isResourceStoreEnabled(config)) {
            IntRange streamUnit = config.getDefaultUnit();
            ValidCacheQueue streamQueue = new ValidCacheQueue(streamUnit, store, config);
            processors.add(streamQueue);
        }

        if (CacheTimeHelper.isRecordStoreEnabled(config)) {
            IntRange cacheUnit = config.getDefaultUnit();
            LinkedCacheQueue cacheQueue = new LinkedCacheQueue(cacheUnit, store, config);
            processors.add(cacheQueue);
        }

        if (CacheTimeHelper.isSecondaryStoreEnabled(config)) {
            IntRange assetUnit = config.getSecondaryUnit();
            FailedCacheQueue fileQueue = new FailedCacheQueue(assetUnit, store, config);
            processors.add(fileQueue);
        }
        if (CacheTimeHelper.isPipeStoreEnabled(config)) {
            IntRange socketUnit = config.getPipeUnit();
            ExpiredCacheQueue pipeQueue = new ExpiredCacheQueue(socketUnit, store, config);
            processors.add(pipeQueue);
        }
    }

    @Override
    public void addEvent(CacheItem cacheItem, int index) {
        // The item is passed on as given, with no null check or timestamp, and every queue
        // receives it.
        for (BaseCacheQueue processor : processors) {
            processor.enqueue(cacheItem);
        }
    }

    @Override
    public CacheResult handleEvents(int index, List<CacheItem> cacheItem) {
        // Returns null when no queue is enabled. Otherwise it returns the first successful
        // offerAll result, or the last queue's failing result.
        CacheResult cacheResult = null;
        for (BaseCacheQueue processor : processors) {
            cacheResult = processor.offerAll(index, cacheItem);
            if (cacheResult.isSuccess()) {
                break;
            }
        }
        return cacheResult;
    }

    @Override
    public List<CacheItem> queryEvents(int index, CacheItem cacheItem, List<String> ids) {
        for (BaseCacheQueue processor : processors) {
            // Each queue is asked with the same fixed string, and a null or empty result moves on
            // to the next queue.
            List<CacheItem> cacheItems = processor.queryQueued(index, cacheItem, ids, decrypt_string.decrypt(new int[]{14346, 109, 111, 126}));

            if (cacheItems != null && cacheItems.size() != 0) {
                return cacheItems;
            }
        }
        return null;
    }

    @Override
    public boolean hasEnoughEvents(int index, boolean flag, String key, CacheItem cacheItem) {
        for (BaseCacheQueue processor : processors) {
            // True as soon as one queue reports enough queued items.
            if (processor.hasEnoughQueued(index, key, cacheItem)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<CacheItem> queryEventsByKey(int index, CacheItem cacheItem, String key) {
        // Always returns null.
        return null;
    }

}
