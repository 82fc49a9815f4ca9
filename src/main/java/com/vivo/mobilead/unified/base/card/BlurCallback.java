package com.vivo.mobilead.unified.base.card;

import android.content.Context;
import android.graphics.Bitmap;

import com.vivo.mobilead.util.BitmapBlurUtils;

/**
 * Puts a card's blurred image behind it, rounded like the card, on the card's thread; when the
 * blur fails the unblurred image is used instead.
 */
class BlurCallback implements BitmapBlurUtils.BlurCallback {
    final CardAdView cardAdView;
    final Context context;
    final Bitmap bitmap;

    BlurCallback(CardAdView cardAdView, Context context, Bitmap bitmap) {
        this.cardAdView = cardAdView;
        this.context = context;
        this.bitmap = bitmap;
    }

    @Override
    public void onSuccess(Bitmap blurred) {
        cardAdView.post(new BlurredBackgroundTask(this, blurred));
    }

    @Override
    public void onFailure() {
        if (bitmap != null) {
            cardAdView.post(new BlurredBackgroundFallbackTask(this));
        }
    }
}
