package com.bytedance.sdk.component.cache.database;

import com.bytedance.sdk.component.stats.api.CacheItem;

import java.util.List;

/**
 * What a table store answers: which items it keeps, reading and deleting them, and the type and
 * priority of its items. Stores name these calls differently; each name answers through its
 * counterpart, so a store gives one of them.
 */
public interface CacheQuery {

    default boolean accepts(CacheItem item) {
        return isValid(item);
    }

    default boolean isValid(CacheItem item) {
        return false;
    }

    default List<CacheItem> queryCache(int maxResults, String orderBy, int state) {
        return queryItems(maxResults, orderBy, state);
    }

    default List<CacheItem> queryItems(int maxResults, String orderBy, int state) {
        return null;
    }

    default List<CacheItem> loadCache(String orderBy, int count) {
        return loadItems(orderBy, count);
    }

    default List<CacheItem> loadItems(String orderBy, int count) {
        return null;
    }

    /** Deletes the items' rows; returns the outcome message. */
    String delete(List<CacheItem> items);

    /** The priority of the items this store keeps. */
    default byte scheduleFlush() {
        return 0;
    }

    /** The type of the items this store keeps. */
    default byte getPriority() {
        return 0;
    }

    default byte getSubType() {
        return 0;
    }

    default byte getStoreType() {
        return 0;
    }
}
