package com.branolia.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
