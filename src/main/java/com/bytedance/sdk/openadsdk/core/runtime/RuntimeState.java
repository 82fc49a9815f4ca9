package com.bytedance.sdk.openadsdk.core.runtime;

import com.bytedance.sdk.openadsdk.core.SdkManager;

/**
 * Whether the SDK runtime is up: true once TTAdSdk.init has run.
 */
public class RuntimeState {
    public static boolean isActive() {
        return SdkManager.getInstance().isInitialized();
    }
}
