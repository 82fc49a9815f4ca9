package com.ralnevan.insight.runtime.strategy;

import java.util.concurrent.atomic.AtomicInteger;

/** Reports built in this process, and since the counters were made. */
public final class RuntimeCounters {
    private static final AtomicInteger count = new AtomicInteger();
    private static final AtomicInteger total = new AtomicInteger();

    static void add() {
        count.incrementAndGet();
        total.incrementAndGet();
    }

    public static int getCount() {
        return count.get();
    }

    public static int getTotal() {
        return total.get();
    }
}
