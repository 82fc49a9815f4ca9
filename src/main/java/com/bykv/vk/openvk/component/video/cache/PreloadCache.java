package com.bykv.vk.openvk.component.video.cache;

import android.util.SparseArray;

/**
 * Per-sequence cache objects attached to the requests for that sequence of URLs.
 */
class PreloadCache {
    private final SparseArray<Object> caches = new SparseArray<>();

    void putCache(int sequence, Object cache) {
        synchronized (caches) {
            caches.put(sequence, cache);
        }
    }

    Object getCache(int sequence) {
        synchronized (caches) {
            return caches.get(sequence);
        }
    }
}
