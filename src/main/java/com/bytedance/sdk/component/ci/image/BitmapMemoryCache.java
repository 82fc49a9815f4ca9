package com.bytedance.sdk.component.ci.image;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.imageloader.MemoryCache;

/**
 * Decoded bitmaps by key, sized by their bytes.
 */
class BitmapMemoryCache extends LruMemoryCache<Bitmap> implements MemoryCache {

    BitmapMemoryCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    int sizeOf(Bitmap value) {
        return value.getByteCount();
    }
}
