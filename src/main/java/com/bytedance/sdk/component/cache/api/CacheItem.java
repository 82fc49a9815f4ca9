package com.bytedance.sdk.component.cache.api;

/**
 * A stored log/event item (see the stats API's CacheItem), the name JsonCacheItem implements.
 */
public interface CacheItem extends com.bytedance.sdk.component.stats.api.CacheItem {
}
