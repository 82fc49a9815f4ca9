package com.bytedance.sdk.component.thread;

import com.bytedance.sdk.component.thread.pool.NamedThread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory naming its threads "prefix-N".
 */
public class AdDownloadController2 implements ThreadFactory {

    private final String prefix;
    private final AtomicInteger count = new AtomicInteger();

    public AdDownloadController2(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new NamedThread(r, prefix + "-" + count.incrementAndGet());
    }
}
