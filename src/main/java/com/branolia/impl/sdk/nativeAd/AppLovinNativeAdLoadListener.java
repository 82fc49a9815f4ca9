package com.branolia.impl.sdk.nativeAd;

import com.branolia.impl.sdk.AppLovinError;

public interface AppLovinNativeAdLoadListener {
    void onNativeAdLoaded(AppLovinNativeAd ad);

    void onNativeAdLoadFailed(AppLovinError error);
}
