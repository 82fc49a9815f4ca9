package com.branolia.sdk;

public interface AppLovinBidTokenCollectionListener {
    void onBidTokenCollected(String bidToken);

    void onBidTokenCollectionFailed(String errorMessage);
}
