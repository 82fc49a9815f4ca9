package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/**
 * Receives what ImageLoader2 loaded for a URL: a bitmap, a file's bytes, or the error.
 */
public interface LoadCallback {
    void onBitmapLoaded(String url, Bitmap bitmap);

    void onFileLoaded(String url, byte[] bytes, File file);

    void onError(VivoAdError error);
}
