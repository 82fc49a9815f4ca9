package com.qq.e.comm.plugin.image;

import android.widget.ImageView;

/**
 * Told on the main thread how an image load ended.
 */
public interface ImageCallback {
    void onComplete(String url, ImageView imageView, ImageResult result);

    void onError(String url, int status, Exception e);
}
