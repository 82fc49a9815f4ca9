package com.bytedance.sdk.openadsdk.model.api.ad;

/**
 * A loaded full-screen video ad as handed to the host's load listener.
 */
public interface ScreenAdModel {
}
