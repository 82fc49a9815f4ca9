package com.bytedance.sdk.openadsdk.model.api.ad;

/**
 * A loaded feed ad as handed to the host's load listener.
 */
public interface FeedAdModel {
}
