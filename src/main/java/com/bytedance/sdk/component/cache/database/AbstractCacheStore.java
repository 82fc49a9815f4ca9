/*
 * Buffers accepted cache items in memory and writes them in delayed batches to a content-provider
 * table, and answers count, paging, overflow and deletion queries against that table. enqueue adds
 * an item to pendingTasks under the object lock and posts flushTask once per batch. The task
 * snapshots and clears the list under the same lock, then calls persist outside it. The table
 * comes from the subclass's getTableName, and every ProviderHelper call passes the shared
 * AppConfig.
 */
package com.bytedance.sdk.component.cache.database;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.bytedance.sdk.component.load.queue.dedupe.BaseCacheLoader;
import com.bytedance.sdk.component.load.queue.dedupe.CacheResult;
import com.bytedance.sdk.component.cache.provider.ProviderHelper;
import com.bytedance.sdk.component.x.range.IntRange;
import com.bytedance.sdk.component.handler.BackgroundHandler;
import com.bytedance.sdk.component.log.NetReportUtils;
import com.bytedance.sdk.component.log.SdkLogger;
import com.bytedance.sdk.component.stats.api.AppConfig;
import com.bytedance.sdk.component.stats.api.CacheItem;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractCacheStore extends BaseCacheLoader implements CacheQuery {
    private final Context appContext;
    /**
     * Items waiting for the next flush; enqueue and flushTask read and change it while holding
     * this object's monitor.
     */
    protected final List<CacheItem> pendingTasks;
    /**
     * True while a flushTask post is outstanding, so repeated enqueues share one delayed write
     * instead of posting again.
     */
    private boolean flushScheduled;
    private final Runnable flushTask;
    /**
     * Supplies the min and max item counts; when null, hasCache and hasEnoughCache return false
     * and takeOverflow returns null.
     */
    private IntRange cacheConfig;
    private AppConfig config;

    public AbstractCacheStore(Context appContext, AppConfig config, IntRange cacheConfig) {
        this.pendingTasks = new ArrayList();
        this.flushScheduled = false;
        // Writes all queued items to the database in one batch.
        this.flushTask = new Runnable() {
            @Override
            public void run() {
                ArrayList pending;
                synchronized (AbstractCacheStore.this) {
                    // A flush with nothing queued only clears the flag, so the next enqueue can
                    // schedule again.
                    if (AbstractCacheStore.this.pendingTasks.isEmpty()) {
                        AbstractCacheStore.this.flushScheduled = false;
                        return;
                    }

                    // Copying before clearing lets persist run without the lock while enqueue
                    // keeps filling a fresh list.
                    pending = new ArrayList(AbstractCacheStore.this.pendingTasks);
                    AbstractCacheStore.this.pendingTasks.clear();
                    AbstractCacheStore.this.flushScheduled = false;
                }

                AbstractCacheStore.this.persist(pending);
            }
        };

        this.appContext = appContext;
        this.config = config;
        this.cacheConfig = cacheConfig;
    }

    /**
     * Posts the flush after BackgroundHandler's timeout; calls made before it runs do nothing
     * more, so items queued in that window are written together.
     */
    private void scheduleFlushTask() {
        if (!this.flushScheduled) {
            BackgroundHandler.getHandler().postDelayed(this.flushTask, BackgroundHandler.getTimeout());
            this.flushScheduled = true;
        }
    }

    /**
     * Returns up to max minus currentSize cached items for a valid bizType, or null when config,
     * probe, state or acceptance fails or the store is already at or over its max.
     */
    public List<CacheItem> takeOverflow(int bizType, int currentSize, CacheItem probe) {
        if (cacheConfig != null && probe != null && NetReportUtils.isValidState(bizType) && accepts(probe)) {
            int maxLimit = cacheConfig.getMax();
            // With a max of 50 and currentSize 30, the query asks for 20 items; at currentSize 50
            // or more, nothing is queried.
            if ((maxLimit > currentSize)) {
                String queryArg = decrypt_string.decrypt(new int[]{27512, 39, 17, 28});
                return queryCache(maxLimit - currentSize, queryArg, bizType);
            }
        }
        return null;
    }

    /**
     * Deletes the batch only for bizType 200, -1 or -3, and success means delete returned
     * non-null. Any other code fails with a message ending in the code. A null or empty batch, or
     * one whose first item is null or rejected, fails without deleting.
     */
    public CacheResult buildResult(int bizType, List<CacheItem> batch) {
        CacheResult result = new CacheResult();
        if (batch != null) {
            if ((batch.size() == 0) || (batch.get(0) == null) || (!accepts(batch.get(0)))) {
                result.setSuccess(false);
                return result;
            }

            if ((bizType == 200) || (bizType == -1) || (bizType == -3)) {
                boolean deleted = delete(batch) != null;
                result.setSuccess(deleted);
            } else {
                String messagePrefix = decrypt_string.decrypt(new int[]{13857, 66, 78, 69, 68, 27});
                result.setMessage(messagePrefix + bizType);
                result.setSuccess(false);
            }

            return result;
        }
        result.setSuccess(false);
        return result;
    }

    public int count() {
        Cursor cursor = null;
        // Single projected column whose first-row integer is read as the row count.
        String decrypted = decrypt_string.decrypt(new int[]{1926, 229, 233, 243, 232, 242, 174, 183, 175});

        try {
            cursor = ProviderHelper.query(getContext(), getTableName(), new String[]{
                    decrypted
            }, null, null, null, null, null, this.config);
            int value = 0;
            if (cursor != null) {
                // Only the first row's first column is read. A null cursor or any exception yields
                // 0, so callers treat a failed query as an empty table.
                cursor.moveToFirst();
                value = cursor.getInt(0);
            }
            return value;
        } catch (Exception ignored) {
            return 0;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception closeIgnore) {
                }
            }
        }
    }

    /**
     * Drops queued, not yet flushed items whose non-empty key is in keys, so they are not written
     * later; failures are logged with the table name rather than thrown.
     */
    protected void removeCached(List<String> keys) {
        if ((keys == null) || keys.isEmpty()) {
            return;
        }

        try {
            Iterator<CacheItem> iterator = this.pendingTasks.iterator();
            while (iterator.hasNext()) {
                CacheItem entry = iterator.next();
                if (entry != null) {
                    String entryKey = entry.getKey();
                    if (!TextUtils.isEmpty(entryKey) && keys.contains(entryKey)) {
                        iterator.remove();
                    }
                }
            }
        } catch (Throwable error) {
            String prefix = getTableName() + decrypt_string.decrypt(new int[]{34779, 191, 190, 183, 190, 175, 190, 150, 190, 182, 151, 178, 168, 175, 225, 251});
            String message = prefix + error.getMessage();
            String logKey = config.getLogKey();
            String tag = decrypt_string.decrypt(new int[]{46993, 213, 211, 216, 255, 226, 244, 227, 229, 220, 244, 252, 195, 244, 225, 254});
            SdkLogger.info(tag, message, logKey);
        }
    }

    public synchronized void enqueue(CacheItem item) {
        // Rejected items, items with null data and items with an empty key are silently dropped.
        if (!accepts(item) || item.getData() == null || TextUtils.isEmpty(item.getKey())) {
            return;
        }

        pendingTasks.add(item);
        scheduleFlushTask();
    }

    public Context getContext() {
        return this.appContext;
    }

    /**
     * Called from flushTask with the copied batch, outside the object lock.
     */
    public void persist(List<CacheItem> batch) {
        ProviderHelper.insert(getContext(), getTableName(), batch, config);
    }

    /**
     * Loads up to first items, removes those whose keys are in exclude, logs the flag, table and
     * remaining size, and returns null if nothing is left.
     */
    @Override
    public List<CacheItem> loadPages(int first, CacheItem start, List<String> exclude, String flag) {
        String loadArg = decrypt_string.decrypt(new int[]{1036, 83, 101, 104});
        List<CacheItem> batch = loadCache(loadArg, first);

        // If exclude covers every loaded key, the list ends empty and null is returned; for
        // example, loading keys a and b with exclude a and b yields null.
        if (!removeMatching(batch, exclude)) {
            return null;
        }

        String tag = decrypt_string.decrypt(new int[]{27997, 57, 63, 125});
        String msgPart1 = decrypt_string.decrypt(new int[]{64146, 178});
        String msgPart2 = decrypt_string.decrypt(new int[]{13760, 224, 167, 165, 180, 224, 179, 169, 186, 165, 250});
        String message = tag + flag + msgPart1 + getTableName() + msgPart2 + batch.size();
        SdkLogger.info(message, this.config);

        return batch;
    }

    @Override
    public boolean hasCache(String tag) {
        if (cacheConfig == null) {
            return false;
        }

        int total = count();
        String msgPart1 = decrypt_string.decrypt(new int[]{14406, 37, 46, 35, 37, 45, 102, 32, 42, 51, 53, 46, 102, 34, 36, 102});
        String msgPart2 = decrypt_string.decrypt(new int[]{42739, 211, 144, 156, 134, 157, 135, 201});
        String message = msgPart1 + getTableName() + msgPart2 + total;
        SdkLogger.debug(message, this.config);

        // Any stored row counts, regardless of the configured minimum.
        return total >= 1;
    }

    @Override
    public boolean hasEnoughCache(int bizType, String tag, CacheItem probe) {
        if (cacheConfig == null) {
            return false;
        }

        int total = count();
        int minimum = cacheConfig.getMin();
        String msgPart1 = decrypt_string.decrypt(new int[]{19916, 175, 164, 169, 175, 167, 236, 168, 174, 236});
        String msgPart2 = decrypt_string.decrypt(new int[]{40356, 132, 199, 203, 209, 202, 208, 158});
        String msgPart3 = decrypt_string.decrypt(new int[]{56536, 248, 149, 185, 160, 155, 185, 187, 176, 189, 155, 183, 173, 182, 172, 226});
        String msgPart4 = decrypt_string.decrypt(new int[]{30775, 23, 90, 82, 68, 68, 86, 80, 82, 13});
        String message = msgPart1 + getTableName() + msgPart2 + total + msgPart3 + minimum
                + msgPart4 + NetReportUtils.getStateName(bizType);
        SdkLogger.debug(message, this.config);

        // With a min of 5, a count of 4 returns false and a count of 5 returns true.
        return total >= minimum;
    }

    /**
     * Removes in place every item whose non-empty key appears in exclude, then reports whether any
     * items remain. Null or empty exclude skips filtering. Errors are logged, and the result then
     * reflects whatever was removed before the failure.
     */
    private boolean removeMatching(List<CacheItem> source, List<String> exclude) {
        if ((source == null) || source.isEmpty() || (exclude == null) || exclude.isEmpty()) {
            return source != null && !source.isEmpty();
        }

        try {
            Iterator<CacheItem> iterator = source.iterator();
            while (iterator.hasNext()) {
                CacheItem candidate = iterator.next();
                if (candidate != null) {
                    String entryKey = candidate.getKey();
                    if (!TextUtils.isEmpty(entryKey) && exclude.contains(entryKey)) {
                        iterator.remove();
                    }
                }
            }
        } catch (Throwable error) {
            String msgPart1 = decrypt_string.decrypt(new int[]{43277, 105, 104, 97, 104, 121, 104, 64, 104, 96, 65, 100, 126, 121, 55, 45});
            String message = msgPart1 + error.getMessage();
            AppConfig logConfig = this.config;
            String tag = decrypt_string.decrypt(new int[]{41494, 82, 84, 95, 120, 101, 115, 100, 98, 91, 115, 123, 68, 115, 102, 121});
            SdkLogger.debug(tag, message, logConfig);
        }

        return source != null && !source.isEmpty();
    }

    /**
     * Table every query, insert and count targets; supplied by each concrete store.
     */
    public abstract String getTableName();
}
