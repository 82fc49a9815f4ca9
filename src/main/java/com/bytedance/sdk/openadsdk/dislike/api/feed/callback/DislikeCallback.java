package com.bytedance.sdk.openadsdk.dislike.api.feed.callback;

/** The host's listener for a native ad's dislike dialog. */
public interface DislikeCallback {
}
