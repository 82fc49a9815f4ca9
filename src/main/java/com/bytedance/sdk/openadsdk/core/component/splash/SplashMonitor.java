package com.bytedance.sdk.openadsdk.core.component.splash;

/**
 * Marks the time the SDK's splash bookkeeping started (SdkSettings' delayed init); the first call
 * wins.
 */
public class SplashMonitor {
    private static volatile long startTime;

    public static synchronized void start() {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
    }
}
