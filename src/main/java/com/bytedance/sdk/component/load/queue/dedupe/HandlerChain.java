/*
 * Fans each cache item out to a list of cache stores and answers lookups by asking those stores
 * one by one. The constructor builds up to six stores, each only when its CacheTimeHelper check on
 * the AppConfig passes, and appends them in a fixed order: CacheStore, MemoryCacheStore,
 * ResourceCacheDao, RecordStore, SecondaryCacheDao, PipeCacheStore. That order decides which store
 * answers first. addEvent stamps the item and enqueues it in every store, while the query methods
 * stop at the first store that gives a success, a non-empty list or true. The list is filled only
 * in the constructor and only read afterwards.
 */
package com.bytedance.sdk.component.load.queue.dedupe;

import android.content.Context;

import com.bytedance.sdk.component.stats.api.AppConfig;
import com.bytedance.sdk.component.stats.api.CacheItem;
import com.bytedance.sdk.component.x.range.IntRange;
import com.bytedance.sdk.component.log.SdkLogger;
import com.bytedance.sdk.component.log.Statistics;
import com.bytedance.sdk.component.cache.database.AbstractCacheStore;
import com.bytedance.sdk.component.cache.database.CacheStore;
import com.bytedance.sdk.component.events.impl.store.db.handler.MemoryCacheStore;
import com.bytedance.sdk.component.events.impl.store.db.handler.PipeCacheStore;
import com.bytedance.sdk.component.cache.database.RecordStore;
import com.bytedance.sdk.component.cache.database.ResourceCacheDao;
import com.bytedance.sdk.component.cache.database.SecondaryCacheDao;
import com.bytedance.sdk.component.events.impl.util.CacheTimeHelper;
import com.bytedance.sdk.component.events.impl.util.RequestController;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class HandlerChain implements Loader2 {
    /**
     * Insertion order is the priority order for every lookup below. If no check passes, the list
     * stays empty and every method falls through to its default result.
     */
    private List<AbstractCacheStore> processors = new ArrayList<>();
    private AppConfig config;
    /**
     * Each store field stays null unless its check passed; the methods work only through the list.
     */
    private CacheStore dbProcessor;
    private IntRange fileProcessor;
    private RecordStore cacheProcessor;
    private IntRange imageProcessor;
    private ResourceCacheDao streamProcessor;
    private IntRange networkProcessor;
    private MemoryCacheStore memoryProcessor;
    private IntRange requestUnit;
    private IntRange fileUnit;
    private SecondaryCacheDao assetProcessor;
    private IntRange socketUnit;
    private PipeCacheStore pipeProcessor;

    public HandlerChain(AppConfig config) {
        this.config = config;
        Context context = this.config.getContext();
        if (CacheTimeHelper.isCacheStoreEnabled(this.config)) {
            fileProcessor = this.config.getCacheUnit();
            dbProcessor = new CacheStore(context, fileProcessor, this.config);
            processors.add(dbProcessor);
        }

        if (CacheTimeHelper.isMemoryStoreEnabled(this.config)) {
            // The memory store falls back to the default unit when the config has no memory unit,
            // so getMemoryUnit() returning null still gives a usable unit.
            requestUnit = this.config.getMemoryUnit() != null ? this.config.getMemoryUnit() : this.config.getDefaultUnit();
            memoryProcessor = new MemoryCacheStore(context, requestUnit, this.config);
            processors.add(memoryProcessor);
        }

        if (CacheTimeHelper.isResourceStoreEnabled(this.config)) {
            // The resource store and the record store below both take the default unit.
            networkProcessor = this.config.getDefaultUnit();
            streamProcessor = new ResourceCacheDao(context, networkProcessor, this.config);
            processors.add(streamProcessor);
        }

        if (CacheTimeHelper.isRecordStoreEnabled(this.config)) {
            imageProcessor = this.config.getDefaultUnit();
            cacheProcessor = new RecordStore(context, imageProcessor, this.config);
            processors.add(cacheProcessor);
        }
        if (CacheTimeHelper.isSecondaryStoreEnabled(this.config)) {
            fileUnit = this.config.getSecondaryUnit();
            assetProcessor = new SecondaryCacheDao(context, fileUnit, this.config);
            processors.add(assetProcessor);
        }
        if (CacheTimeHelper.isPipeStoreEnabled(this.config)) {
            socketUnit = this.config.getPipeUnit();
            pipeProcessor = new PipeCacheStore(context, socketUnit, this.config);
            processors.add(pipeProcessor);
        }
    }

    @Override
    public void addEvent(CacheItem cacheItem, int index) {
        // A null item is dropped here, so no store ever receives null.
        if (cacheItem == null) {
            return;
        }
        try {
            // The time is set once, before the loop, so every store sees the same timestamp on the
            // same object.
            cacheItem.setCreateTime(System.currentTimeMillis());
            for (AbstractCacheStore processor : processors) {
                processor.enqueue(cacheItem);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Statistics.reportEvent(RequestController.CacheTypeUtil.getType(), 1, config);
        }
    }

    @Override
    public CacheResult handleEvents(int index, List<CacheItem> cacheItem) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{27871, 187, 189, 156, 190, 188, 183, 186, 255, 183, 190, 177, 187, 179, 186, 141, 186, 172, 170, 179, 171, 255, 172, 171, 190, 173, 171}), this.config);
        // With no stores this returns null. Otherwise it returns the first successful result, or
        // the last store's failing one. For example, with stores A, B and C, A fails and B
        // succeeds, so B's result is returned and C is never asked.
        CacheResult cacheResult = null;
        for (AbstractCacheStore processor : processors) {
            cacheResult = processor.buildResult(index, cacheItem);
            if (cacheResult.isSuccess()) {
                break;
            }
        }
        SdkLogger.log(decrypt_string.decrypt(new int[]{35269, 161, 167, 134, 164, 166, 173, 160, 229, 173, 164, 171, 161, 169, 160, 151, 160, 182, 176, 169, 177, 229, 160, 171, 161}), this.config);
        return cacheResult;
    }

    /**
     * Gives back the first non-empty list from takeOverflow, asking stores in list order. It
     * returns null when every store returns null or an empty list.
     */
    public List<CacheItem> queryProcessors(CacheItem cacheItem, int index, int count) {
        for (AbstractCacheStore processor : processors) {
            List<CacheItem> cacheItems = processor.takeOverflow(count, index, cacheItem);

            if (cacheItems != null && cacheItems.size() != 0) {
                return cacheItems;
            }
        }
        return null;
    }

    @Override
    public List<CacheItem> queryEvents(int index, CacheItem cacheItem, List<String> ids) {
        for (AbstractCacheStore processor : processors) {
            // Every store gets the same fixed string argument, and the first non-empty page wins.
            List<CacheItem> cacheItems = processor.loadPages(index, cacheItem, ids, decrypt_string.decrypt(new int[]{3463, 227, 229}));

            if (cacheItems != null && cacheItems.size() != 0) {
                return cacheItems;
            }
        }
        return null;
    }

    @Override
    public boolean hasEnoughEvents(int index, boolean flag, String key, CacheItem cacheItem) {
        for (AbstractCacheStore processor : processors) {
            // Returns true as soon as any one store reports enough cached items. It is false only
            // if all stores say no, or if there are none.
            if (processor.hasEnoughCache(index, key, cacheItem)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<CacheItem> queryEventsByKey(int index, CacheItem cacheItem, String key) {
        // Always returns null, so key lookups get nothing from this chain.
        return null;
    }
}
