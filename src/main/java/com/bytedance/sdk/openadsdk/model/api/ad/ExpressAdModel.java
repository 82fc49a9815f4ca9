package com.bytedance.sdk.openadsdk.model.api.ad;

/**
 * A loaded express (template) ad as handed to the host's load listener.
 */
public interface ExpressAdModel {
}
