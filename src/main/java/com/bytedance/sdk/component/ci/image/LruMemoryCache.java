package com.bytedance.sdk.component.ci.image;

import android.util.LruCache;

/**
 * Values by key in memory, least recently used dropped first once their total size passes the
 * limit. trim keeps the given share of the current size (0 empties it).
 */
abstract class LruMemoryCache<V> {
    private final LruCache<String, V> cache;

    LruMemoryCache(int maxSize) {
        cache = new LruCache<String, V>(Math.max(maxSize, 1)) {
            @Override
            protected int sizeOf(String key, V value) {
                return LruMemoryCache.this.sizeOf(value);
            }
        };
    }

    abstract int sizeOf(V value);

    public V get(String key) {
        return key == null ? null : cache.get(key);
    }

    public void put(String key, V value) {
        if (key != null && value != null) {
            cache.put(key, value);
        }
    }

    public void trim(double ratio) {
        if (ratio <= 0) {
            cache.evictAll();
        } else if (ratio < 1) {
            cache.trimToSize((int) (cache.size() * ratio));
        }
    }
}
