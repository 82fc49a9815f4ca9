package com.zk.adengine.lk_interfaces;

import android.graphics.Bitmap;

/** An image of the scene; the bitmap may arrive later than the handle. */
public interface BitmapHandle {
    Bitmap getBitmap();

    int getWidth();

    int getHeight();
}
