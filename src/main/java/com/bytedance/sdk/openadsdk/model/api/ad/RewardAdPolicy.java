package com.bytedance.sdk.openadsdk.model.api.ad;

/**
 * A loaded reward ad with its reward policy as handed to the host's load listener.
 */
public interface RewardAdPolicy {
}
