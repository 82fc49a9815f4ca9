/*
 * Keeps cache items in a concurrent FIFO queue whose admission rule comes from the subclass's
 * accepts. It answers the loader's checks: hasItems needs one item, and isReady compares the size
 * with the config minimum. pollBatch drains up to the config maximum from the head. offerAll
 * checks a returned list against accepts and, for four type codes, removes queued items whose ids
 * match that list.
 */
package com.bytedance.sdk.component.cache.queue;

import com.bytedance.sdk.component.load.queue.dedupe.BaseCacheLoader;
import com.bytedance.sdk.component.load.queue.dedupe.CacheResult;
import com.bytedance.sdk.component.x.range.IntRange;
import com.bytedance.sdk.component.log.NetReportUtils;
import com.bytedance.sdk.component.log.SdkLogger;
import com.bytedance.sdk.component.stats.api.AppConfig;
import com.bytedance.sdk.component.stats.api.CacheItem;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class BaseCacheQueue<T extends CacheItem> extends BaseCacheLoader {


    /**
     * Concurrent, so enqueue and pollBatch can run on different threads without locking. Its
     * size() walks the queue, so counts are snapshots and not constant time.
     */
    public Queue<T> items = new ConcurrentLinkedQueue<T>();

    /**
     * Supplies the minimum that isReady checks and the maximum batch size that pollBatch uses.
     */
    public IntRange config;

    private Queue<String> keys;

    public AppConfig logger;

    public String tag = null;

    public BaseCacheQueue(IntRange config, Queue<String> keys, String tag, AppConfig logger) {
        this.config = config;
        this.keys = keys;
        this.logger = logger;
        this.tag = tag;


    }

    /**
     * Null items and items the subclass rejects are dropped without notice, so only accepted items
     * enter through this path.
     */
    public void enqueue(T item) {
        if (items != null && item != null && accepts(item)) {
            items.offer(item);
        }
    }

    @Override
    public boolean hasItems(String tag) {
        int size = items.size();
        SdkLogger.debug(tag + decrypt_string.decrypt(new int[]{28891, 251, 184, 179, 190, 184, 176, 157, 183, 174, 168, 179, 150, 190, 190, 175, 251, 246, 246, 229, 251} ) + this.tag + decrypt_string.decrypt(new int[]{2146, 66, 1, 3, 1, 10, 7, 51, 23, 7, 23, 7, 49, 11, 24, 7, 88} ) + size, logger);
        // True as soon as one item is queued, whatever the configured minimum.
        return size >= 1;
    }

    @Override
    public boolean isReady(int type, String tag, CacheItem item) {
        int size = items.size();
        int min = this.config.getMin();
        SdkLogger.debug(tag + decrypt_string.decrypt(new int[]{26974, 126, 61, 54, 59, 61, 53, 27, 40, 59, 48, 42, 29, 49, 51, 59, 19, 59, 59, 42, 126, 115, 115, 96, 126} ) + this.tag + decrypt_string.decrypt(new int[]{32976, 240, 179, 177, 179, 184, 181, 129, 165, 181, 165, 181, 131, 185, 170, 181, 234} ) + size + decrypt_string.decrypt(new int[]{57833, 201, 164, 136, 145, 170, 136, 138, 129, 140, 170, 134, 156, 135, 157, 211} ) + min + decrypt_string.decrypt(new int[]{24365, 13, 64, 72, 94, 94, 76, 74, 72, 23} ) + NetReportUtils.typeName(type), logger);
        // Example: with min 5, three queued items give false and five give true.
        if (size < min) {
            return false;
        }
        return true;
    }

    /**
     * Ignores all its parameters and removes items from the head in FIFO order until the queue is
     * empty or the batch reaches config.getMax(). With a maximum of 0 or less, the size check
     * never matches, so the whole queue is drained.
     */
    @Override
    public List<CacheItem> pollBatch(int type, CacheItem itemListener, List<String> keys, String policy) {

        List<CacheItem> result = new ArrayList<>();

        CacheItem item;
        while ((item = items.poll())!=null) {
            result.add(item);
            if(result.size()==config.getMax())
                return result;
        }
        return result;
    }

    private void removeMatching(int type, List<T> items) {
        // Only type codes -1, 200, 509 and -3 lead to removal; any other type leaves the queue
        // untouched.
        if (type != -1 && type != 200 && type != 509 && type != -3) {
            return;
        }
        SdkLogger.debug(tag + decrypt_string.decrypt(new int[]{63738, 218, 151, 159, 151, 149, 136, 131, 218, 137, 147, 128, 159, 67552 } ) + this.items.size(), logger);
        if (items == null || items.size() == 0) {
            return;
        }
        if (this.items == null || this.items.size() == 0) {
            return;
        }
        // Indexes queued items by id so each returned item is looked up directly. If two queued
        // items share an id, only the later one stays in the map and can be removed.
        HashMap<Object, CacheItem> itemMap = new HashMap<>();
        for (T item : this.items) {
            if (item == null) {
                continue;
            }
            itemMap.put(item.getId(), item);
        }
        for (T item : items) {
            if (item == null) {
                continue;
            }
            CacheItem remove = itemMap.get(item.getId());
            if (remove != null) {
                // Removes a single occurrence of that queued instance per matching returned item.
                this.items.remove(remove);
            }
        }
    }

    /**
     * Only the first element is checked for null and accepts. Once it passes, success is reported
     * even if removeMatching removed nothing because of the type code.
     */
    public CacheResult offerAll(int type, List<T> resultList) {
        CacheResult result = new CacheResult();
        if (resultList == null || resultList.size() == 0) {
            result.setSuccess(false);
            return result;
        }
        if (resultList.get(0) == null) {
            result.setSuccess(false);
            return result;
        }
        if (!accepts(resultList.get(0))) {
            result.setSuccess(false);
            return result;
        }
        removeMatching(type, resultList);
        result.setSuccess(true);
        return result;
    }


    public abstract boolean accepts(T item);


}
