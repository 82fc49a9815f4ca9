package com.bytedance.sdk.openadsdk.core.mainthread;

/**
 * A listener wrapper that delivers its callbacks on the main thread; it knows when it was made.
 */
public interface MainThreadCallback {
    long getCreatedAt();
}
