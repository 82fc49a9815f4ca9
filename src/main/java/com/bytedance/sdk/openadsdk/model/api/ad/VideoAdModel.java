package com.bytedance.sdk.openadsdk.model.api.ad;

/**
 * A loaded reward video ad as handed to the host's load listener.
 */
public interface VideoAdModel {
}
