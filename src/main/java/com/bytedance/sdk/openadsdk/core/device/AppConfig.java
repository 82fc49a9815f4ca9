package com.bytedance.sdk.openadsdk.core.device;

import com.bytedance.sdk.openadsdk.core.SdkConfig;

/**
 * The SDK facts the device report states: its version.
 */
public class AppConfig {
    public static final String sdkVersion = SdkConfig.SDK_VERSION;
}
