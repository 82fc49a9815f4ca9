package com.vivo.mobilead.unified.splash;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * The media's splash callbacks: onAdReady hands over the splash view; the splash ends with
 * onAdSkip (skipped) or onAdTimeOver (count-down over).
 */
public interface UnifiedVivoSplashAdListener {
    void onAdReady(View adView);

    void onAdFailed(VivoAdError error);

    void onAdClick();

    void onAdShow();

    void onAdSkip();

    void onAdTimeOver();
}
