/*
 * Runnable that rounds the bitmap held by its BlurCallback to a 16dp corner radius and sets the
 * result as the callback's card view background.
 */
package com.vivo.mobilead.unified.base.card;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

class BlurredBackgroundFallbackTask extends SafeRunnable {

    final BlurCallback callback;

    BlurredBackgroundFallbackTask(BlurCallback callback) {
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        // This uses the callback's own bitmap, while BlurredBackgroundTask is handed one through
        // its constructor.
        Bitmap roundBmp = callback.cardAdView.roundCorners(callback.bitmap, DensityUtils.dip2px(callback.context, 16F));
        callback.cardAdView.setBackground(new BitmapDrawable(roundBmp));
    }
}
