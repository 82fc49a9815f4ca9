package com.bytedance.adsdk.ugeno;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bytedance.adsdk.ugeno.animation2.DataSource;

/**
 * The image loader the host plugs into the template engine, and its callbacks.
 */
public interface ImageCallback {
    void loadImage(DataSource dataSource, String url, Listener listener);

    void loadBitmap(DataSource dataSource, String url, Listener listener);

    void loadImage(DataSource dataSource, String url, ImageView imageView, int width, int height);

    interface Listener {
        void onLoaded(Bitmap bitmap);
    }

    interface OnLoadListener extends Listener {
    }
}
