package com.qq.ads.comm.plugin.util;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A map from a key to the values put under it, in order, each value once. Safe to use from
 * several threads; the lists handed out may be iterated while others put.
 */
public class MultiValueMap<K, V> {
    private final Map<K, List<V>> map = new ConcurrentHashMap<>();

    public void put(K key, V value) {
        List<V> values = map.get(key);
        if (values == null) {
            synchronized (map) {
                values = map.get(key);
                if (values == null) {
                    values = new CopyOnWriteArrayList<>();
                    map.put(key, values);
                }
            }
        }
        ((CopyOnWriteArrayList<V>) values).addIfAbsent(value);
    }

    /**
     * Never null: an unknown key gives an empty list.
     */
    public List<V> get(K key) {
        List<V> values = key == null ? null : map.get(key);
        return values == null ? Collections.<V>emptyList() : values;
    }
}
