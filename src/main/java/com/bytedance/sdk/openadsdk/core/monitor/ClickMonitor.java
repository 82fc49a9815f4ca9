package com.bytedance.sdk.openadsdk.core.monitor;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the ad clicks / exposures that template ads report in this process.
 */
public class ClickMonitor {
    private static final ClickMonitor INSTANCE = new ClickMonitor();
    private final AtomicInteger clickCount = new AtomicInteger();

    public static ClickMonitor getInstance() {
        return INSTANCE;
    }

    public void recordClick() {
        clickCount.incrementAndGet();
    }
}
