package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/**
 * A LoadCallback whose events the views take under the names they use: a decoded image
 * (onBitmapLoaded, onSuccess, onImageLoaded), a file's bytes such as a gif (onFileLoaded,
 * onSuccess, onGifLoaded), or the failure (onError, onLoadFailed, onFail). Each does nothing
 * unless overridden.
 */
public abstract class ImageLoadCallback implements LoadCallback {

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        onSuccess(url, bitmap);
        onImageLoaded(url, bitmap);
    }

    @Override
    public void onFileLoaded(String url, byte[] bytes, File file) {
        onSuccess(url, bytes, file);
        onGifLoaded(url, bytes, file);
    }

    @Override
    public void onError(VivoAdError error) {
        onLoadFailed(error);
    }

    public void onLoadFailed(VivoAdError error) {
        onFail(error);
    }

    public void onSuccess(String url, Bitmap bitmap) {
    }

    public void onImageLoaded(String url, Bitmap bitmap) {
    }

    public void onSuccess(String url, byte[] bytes, File file) {
    }

    public void onGifLoaded(String url, byte[] bytes, File file) {
    }

    public void onFail(VivoAdError error) {
    }
}
