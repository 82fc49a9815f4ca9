package com.bytedance.sdk.openadsdk.core.dislike.reason;

import com.bytedance.sdk.openadsdk.nativeapi.feed.model.DislikeInfo;

/**
 * A native ad's dislike reasons as the host gets them to draw its own dislike dialog.
 */
public class DislikeInfoImpl implements DislikeInfo {
    private final DislikeGroup group;

    public DislikeInfoImpl(DislikeGroup group) {
        this.group = group;
    }

    public DislikeGroup getGroup() {
        return group;
    }
}
