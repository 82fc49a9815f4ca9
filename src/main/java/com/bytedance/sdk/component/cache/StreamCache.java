package com.bytedance.sdk.component.cache;

import java.io.InputStream;

/**
 * A cache of byte values by key, readable as a stream.
 */
public interface StreamCache {

    InputStream getStream(String key);

    boolean contains(Object key);

    Object get(Object key);

    boolean put(String key, byte[] value);

    /** Shrinks or grows the cache to this share of its configured size. */
    void setSizeRatio(double ratio);
}
