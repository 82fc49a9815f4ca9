package com.bytedance.sdk.openadsdk.adapter.api.feed.callback;

/** The host's listener for the interactive (shake, slide ...) events of a native ad. */
public interface InteractiveEventListener {
}
