package com.qq.e.comm.plugin.dynamic;

/**
 * The dynamic-layout (template) module; initialised once by the SDK's init.
 */
public class DlModule {
    private static volatile boolean initialized;

    public static synchronized void init() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
