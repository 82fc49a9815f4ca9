package com.bytedance.sdk.component.imageloader;

import android.graphics.Bitmap;

/**
 * Turns the loaded bitmap into the one the listener gets.
 */
public interface ImageTransformation {
    Bitmap transform(Bitmap source);
}
