package com.zk.adengine.bitmap;

import android.graphics.Bitmap;

/** Told when a requested bitmap is ready (loaded true) or was dropped again (loaded false). */
public interface LoadCallback {
    void onBitmapLoaded(String path, Bitmap bitmap, boolean loaded);
}
