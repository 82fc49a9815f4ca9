package com.bytedance.sdk.component.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * One image load, as its listener and the key generator see it.
 */
public interface ImageRequest {
    boolean cancel();

    String getKey();

    int getWidth();

    int getHeight();

    ImageView.ScaleType getScaleType();

    String getUrl();

    String getTag();

    Bitmap.Config getConfig();
}
