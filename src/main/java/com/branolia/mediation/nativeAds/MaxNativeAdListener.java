package com.branolia.mediation.nativeAds;

import com.branolia.mediation.MaxAd;
import com.branolia.mediation.MaxError;

/**
 * Native ad callbacks. The default bodies do nothing, so a host overrides only what it needs.
 */
public abstract class MaxNativeAdListener {
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
    }

    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
    }

    public void onNativeAdClicked(MaxAd ad) {
    }

    public void onNativeAdExpired(MaxAd ad) {
    }
}
