package com.bytedance.sdk.component.ci.image;

import com.bytedance.sdk.component.imageloader.CacheEntry;

/**
 * Downloaded image bytes by key, sized by their length.
 */
class BytesMemoryCache extends LruMemoryCache<byte[]> implements CacheEntry {

    BytesMemoryCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    int sizeOf(byte[] value) {
        return value.length;
    }
}
