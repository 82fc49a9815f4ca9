package com.bytedance.sdk.openadsdk.core.cache2;

/**
 * A named cache of events: rows are kept per cache name and tag, may be marked persistent, expire
 * at their expiry time, and are looked up by the cache's Options.
 */
public interface AdCache {
    EventCache.Entry get(String cacheName, EventCache.Options options);

    void put(String cacheName, EventCache.Entry entry, boolean persistent, long timeStamp, EventCache.Options options);

    void resetPersistent(String cacheName);

    void removeExpired(String cacheName, EventCache.Options options);

    void clear(String cacheName);

    void clear(EventCache.Options options);

    void setPersistent(String cacheName, String tag, boolean persistent);

    void remove(String cacheName, String tag);

    boolean contains(String cacheName, EventCache.Options options);
}
