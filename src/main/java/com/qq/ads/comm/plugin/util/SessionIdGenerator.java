package com.qq.ads.comm.plugin.util;

import java.util.concurrent.atomic.AtomicLong;

/** Ids of ad sessions: increasing within the process, starting from the process start time. */
public class SessionIdGenerator {
    private static final AtomicLong NEXT = new AtomicLong(System.currentTimeMillis());

    public static long generate() {
        return NEXT.incrementAndGet();
    }
}
