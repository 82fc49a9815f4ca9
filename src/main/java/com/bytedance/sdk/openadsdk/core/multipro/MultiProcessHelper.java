package com.bytedance.sdk.openadsdk.core.multipro;

/**
 * Whether the SDK runs in multi-process mode, where ad pages in other processes report through
 * the binder managers instead of calling listeners directly. Off unless the host turns it on.
 */
public class MultiProcessHelper {
    private static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean multiProcess) {
        enabled = multiProcess;
    }
}
