package com.bytedance.sdk.openadsdk.core.settings;

import com.bytedance.sdk.openadsdk.core.SdkManager;

/**
 * Whether the SDK's own reporting requests are off: they are while the host has the SDK disabled.
 */
public class ReporterManager {
    public static boolean isDisabled() {
        return !SdkManager.getInstance().isEnabled();
    }
}
