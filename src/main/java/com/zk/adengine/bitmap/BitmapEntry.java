package com.zk.adengine.bitmap;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** One cached image: its path and scale, its size once known, the bitmap, and who waits for it. */
public class BitmapEntry {
    final String path;
    final float scale;
    private Bitmap bitmap;
    private int width = -1;
    private int height = -1;
    private final List<LoadCallback> callbacks = new ArrayList<LoadCallback>();

    public BitmapEntry(String path, float scale) {
        this.path = path;
        this.scale = scale;
    }

    public synchronized Bitmap getBitmap() {
        return bitmap;
    }

    /** A new bitmap also fixes the size. */
    public synchronized void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
    }

    public synchronized boolean hasSize() {
        return width >= 0 && height >= 0;
    }

    public synchronized void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public synchronized int getWidth() {
        return Math.max(width, 0);
    }

    public synchronized int getHeight() {
        return Math.max(height, 0);
    }

    public synchronized void addCallback(LoadCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized int getCallbackCount() {
        return callbacks.size();
    }

    /** Tells every waiting callback; loaded false means the bitmap was recycled. */
    public void notifyCallbacks(boolean loaded) {
        List<LoadCallback> copy;
        Bitmap current;
        synchronized (this) {
            copy = new ArrayList<LoadCallback>(callbacks);
            current = bitmap;
        }
        for (LoadCallback callback : copy) {
            callback.onBitmapLoaded(path, loaded ? current : null, loaded);
        }
    }

    /** Frees the bitmap; the size stays known for the next load. */
    public synchronized void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
