package com.branolia.impl.sdk.nativeAd;

/**
 * A native ad as its listeners see it.
 */
public interface AppLovinNativeAd {
    long getAdIdNumber();
}
