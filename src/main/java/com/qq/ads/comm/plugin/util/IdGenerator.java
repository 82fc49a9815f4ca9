package com.qq.ads.comm.plugin.util;

import java.util.concurrent.atomic.AtomicInteger;

/** Ids of requests within the process: 1, 2, 3 ... */
public class IdGenerator {
    private static final AtomicInteger NEXT = new AtomicInteger();

    public static int next() {
        return NEXT.incrementAndGet();
    }
}
