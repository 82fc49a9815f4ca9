package com.bytedance.adsdk.lottie;

import android.graphics.Bitmap;

/**
 * Supplies the bitmap of an image asset; null when it has none (yet).
 */
public interface it_2 {
    Bitmap u(dr asset);
}
