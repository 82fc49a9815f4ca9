package com.vivo.advv.vaf.virtualview.Helper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.io.File;

/**
 * Image lookups of the virtual views, done by the adapter the host sets.
 */
public class ImageLoader {

    public interface Listener {
        void onImageLoadSuccess(Bitmap bitmap);

        void onImageLoadSuccess(Drawable drawable);

        void onImageLoadSuccess(byte[] bytes, File file);

        void onImageLoadFailed();
    }

    public interface IImageLoaderAdapter {
        boolean checkExist(String url, ViewBase view);

        void getBitmap(boolean localOnly, String url, ViewBase view, int width, int height, Listener listener);

        void getBlurBitmap(Bitmap bitmap, ViewBase view, float scale, int radius, Listener listener);
    }

    /**
     * Finds nothing: every lookup fails. Hosts override the lookups they serve.
     */
    public static class DefaultImageLoaderAdapter implements IImageLoaderAdapter {
        @Override
        public boolean checkExist(String url, ViewBase view) {
            return false;
        }

        @Override
        public void getBitmap(boolean localOnly, String url, ViewBase view, int width, int height, Listener listener) {
            if (listener != null) {
                listener.onImageLoadFailed();
            }
        }

        @Override
        public void getBlurBitmap(Bitmap bitmap, ViewBase view, float scale, int radius, Listener listener) {
            if (listener != null) {
                listener.onImageLoadFailed();
            }
        }
    }

    private IImageLoaderAdapter adapter = new DefaultImageLoaderAdapter();

    public void setImageLoaderAdapter(IImageLoaderAdapter adapter) {
        if (adapter != null) {
            this.adapter = adapter;
        }
    }

    public IImageLoaderAdapter getAdapter() {
        return adapter;
    }

    public void getBitmap(String url, ViewBase view, int width, int height, Listener listener) {
        if (adapter.checkExist(url, view)) {
            adapter.getBitmap(true, url, view, width, height, listener);
        } else {
            adapter.getBitmap(false, url, view, width, height, listener);
        }
    }
}
