package com.qq.e.comm.plugin.config2;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the config downloads started since the last refresh; a refresh resets the count.
 */
class AdDownloadController2 {

    private static final AdDownloadController2 INSTANCE = new AdDownloadController2();

    private final AtomicInteger started = new AtomicInteger();

    static AdDownloadController2 getInstance() {
        return INSTANCE;
    }

    int onStart() {
        return started.incrementAndGet();
    }

    void reset() {
        started.set(0);
    }
}
