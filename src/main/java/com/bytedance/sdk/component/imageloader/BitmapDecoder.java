package com.bytedance.sdk.component.imageloader;

import android.graphics.Bitmap;

/**
 * A memory cache of decoded bitmaps by key.
 */
public interface BitmapDecoder extends ProgressListener {
    Bitmap get(String key);

    void put(String key, Bitmap bitmap);
}
