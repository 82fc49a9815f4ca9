package com.bytedance.sdk.openadsdk.core.state;

import com.bytedance.sdk.openadsdk.core.SdkManager;

/**
 * Whether the SDK may do its stats work now: it has been initialised and the host has not
 * disabled it.
 */
public class StateChecker {
    public static boolean isEnabled() {
        SdkManager manager = SdkManager.getInstance();
        return manager.isInitialized() && manager.isEnabled();
    }
}
