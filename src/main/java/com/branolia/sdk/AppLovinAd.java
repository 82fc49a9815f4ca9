package com.branolia.sdk;

/**
 * An ad the SDK loaded, as hosts see it.
 */
public interface AppLovinAd {
    long getAdIdNumber();

    String getZoneId();

    AppLovinAdSize getSize();

    AppLovinAdType getType();

    boolean isVideoAd();
}
