package com.branolia.sdk;

/**
 * Sends postbacks (tracking URLs) for the host.
 */
public interface AppLovinPostbackService {
    void dispatchPostbackAsync(String url, AppLovinPostbackListener listener);
}
