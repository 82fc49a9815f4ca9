package com.bytedance.sdk.openadsdk.core.volume;

/**
 * Pauses and restores the web view an ad page runs in.
 */
public interface WebViewLifecycleCallback {
    void onPause();

    void onRestore();
}
