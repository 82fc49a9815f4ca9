package com.bytedance.sdk.openadsdk.api.model.ad;

/** An ad a load handed to the host (reward, full-screen ...), before it is shown. */
public interface LoadedAd {
}
