package com.bytedance.sdk.openadsdk.nativeapi.feed.model;

/** Told by the host when its view of a native ad is shown and hidden again. */
public interface AdLifecycleListener {
    void onShow();

    void onHide();
}
