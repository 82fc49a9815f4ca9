package com.bytedance.sdk.openadsdk.model.api.ad;

/**
 * A loaded ad with its download control as handed to the host's load listener.
 */
public interface AdDownloadController2 {
}
