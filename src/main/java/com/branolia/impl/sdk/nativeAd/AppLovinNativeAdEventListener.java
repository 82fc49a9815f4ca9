package com.branolia.impl.sdk.nativeAd;

public interface AppLovinNativeAdEventListener {
    void onNativeAdClicked(AppLovinNativeAd ad);
}
