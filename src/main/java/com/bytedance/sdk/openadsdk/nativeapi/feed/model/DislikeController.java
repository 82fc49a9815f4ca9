package com.bytedance.sdk.openadsdk.nativeapi.feed.model;

import com.bytedance.sdk.openadsdk.dislike.api.feed.callback.DislikeCallback;

/** A native ad's dislike dialog as the host drives it. */
public interface DislikeController {
    void setDislikeCallback(DislikeCallback callback);

    void resetStatus();

    void show();

    void setDislikeSource(String dislikeShowType);

    boolean isShowing();
}
