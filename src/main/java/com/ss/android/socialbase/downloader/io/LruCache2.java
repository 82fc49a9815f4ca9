package com.ss.android.socialbase.downloader.io;

import java.util.Map.Entry;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that keeps at most maxSize entries and drops the eldest one beyond that; in access order
 * (the default) a read counts as a use, so the least recently used entry goes first.
 */
public class LruCache2<K, V> extends LinkedHashMap<K, V> {
    private int maxSize;

    public LruCache2() {
        this(4, 4);
    }

    public LruCache2(int initialCapacity, int maxSize) {
        this(initialCapacity, maxSize, true);
    }

    public LruCache2(int initialCapacity, int maxSize, boolean accessOrder) {
        super(initialCapacity, 0.75f, accessOrder);
        this.maxSize = maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
