package com.bytedance.sdk.component.thread.monitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts how often each monitored point is reached.
 */
public final class MonitorRecorder {

    private static final Map<String, AtomicInteger> COUNTS = new ConcurrentHashMap<>();

    private MonitorRecorder() {
    }

    public static void record(String tag) {
        if (tag == null) {
            return;
        }
        AtomicInteger count = COUNTS.get(tag);
        if (count == null) {
            synchronized (COUNTS) {
                count = COUNTS.get(tag);
                if (count == null) {
                    COUNTS.put(tag, count = new AtomicInteger());
                }
            }
        }
        count.incrementAndGet();
    }

    public static int getCount(String tag) {
        AtomicInteger count = tag == null ? null : COUNTS.get(tag);
        return count == null ? 0 : count.get();
    }
}
