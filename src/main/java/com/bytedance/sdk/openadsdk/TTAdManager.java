package com.bytedance.sdk.openadsdk;

/**
 * The host app's handle on the SDK after TTAdSdk.init.
 */
public interface TTAdManager {
    String getSDKVersion();
}
