/*
 * Runnable that rounds the bitmap passed to its constructor to a 16dp corner radius and sets it as
 * the background of the callback's card view. The callback supplies only the view and the context.
 */
package com.vivo.mobilead.unified.base.card;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

class BlurredBackgroundTask extends SafeRunnable {

    final BlurCallback callback;
    final Bitmap bitmap;

    BlurredBackgroundTask(BlurCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void safelyRun() {
        // The radius is converted to pixels with the callback's context before roundCorners uses
        // it.
        Bitmap roundBmp = callback.cardAdView.roundCorners(bitmap, DensityUtils.dip2px(callback.context, 16F));
        callback.cardAdView.setBackground(new BitmapDrawable(roundBmp));
    }
}
