package com.bytedance.sdk.openadsdk.core.volume;

/**
 * Told when an ad page finished loading: whether it succeeded, with the code and message.
 */
public interface WebPageStateListener {
    void onPageLoaded(boolean success, int code, String message);
}
