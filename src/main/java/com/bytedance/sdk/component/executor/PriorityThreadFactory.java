package com.bytedance.sdk.component.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes threads named "prefix-N" with the given Java thread priority (1..10).
 */
public class PriorityThreadFactory implements ThreadFactory {

    private final int priority;
    private final String prefix;
    private final AtomicInteger count = new AtomicInteger();

    public PriorityThreadFactory(int priority, String prefix) {
        this.priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority));
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r, prefix + "-" + count.incrementAndGet());
        t.setPriority(priority);
        return t;
    }
}
