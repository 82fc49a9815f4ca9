package com.bytedance.sdk.component.imageloader;

/**
 * A memory cache of raw image bytes by key.
 */
public interface CacheEntry extends ProgressListener {
    byte[] get(String key);

    void put(String key, byte[] data);
}
