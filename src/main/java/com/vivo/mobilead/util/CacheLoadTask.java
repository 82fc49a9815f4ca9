package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.unified.base.BaseLoader;

import java.util.concurrent.Callable;

/**
 * Decodes one cached image at a sample size and hands it to the callback (null when absent).
 */
public class CacheLoadTask implements Callable<Bitmap> {
    private final String key;
    private final int sampleSize;
    private final BaseLoader.LoadCallback callback;

    public CacheLoadTask(String key, int sampleSize, BaseLoader.LoadCallback callback) {
        this.key = key;
        this.sampleSize = sampleSize;
        this.callback = callback;
    }

    @Override
    public Bitmap call() {
        Bitmap bitmap = FileCache.getInstance().decodeBitmap(key, sampleSize);
        if (callback != null) {
            callback.onResult(key, bitmap);
        }
        return bitmap;
    }
}
