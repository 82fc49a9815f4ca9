package com.bytedance.sdk.openadsdk.core.multipro;

/**
 * Whether the SDK runs in multi-process mode, where ad pages in other processes report through
 * the binder managers (AidlConnector) instead of calling listeners directly. Off unless the host
 * turns it on.
 */
public class MultiProcessChecker {
    private static volatile boolean multiProcess;

    public static boolean isMultiProcess() {
        return multiProcess;
    }

    /** Same answer as isMultiProcess; several callers ask under this name. */
    public static boolean isEnabled() {
        return multiProcess;
    }

    public static void setMultiProcess(boolean enabled) {
        multiProcess = enabled;
    }
}
