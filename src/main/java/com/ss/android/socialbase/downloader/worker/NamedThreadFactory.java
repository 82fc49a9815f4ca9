/*
 * Creates threads named from a prefix, a separator and a per-factory counter, and unless
 * keepDefaults is set, forces each one to be non-daemon with normal priority.
 */
package com.ss.android.socialbase.downloader.worker;

import com.common.decrypt_string;
import com.bytedance.sdk.component.thread.pool.NamedThread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    private final AtomicInteger counter;
    private final String prefix;
    private final boolean keepDefaults;

    public NamedThreadFactory(String prefix, boolean keepDefaults) {
        this.counter = new AtomicInteger();
        this.prefix = prefix;
        this.keepDefaults = keepDefaults;
    }

    public NamedThreadFactory(String prefix) {
        this(prefix, false);
    }

    @Override
    public Thread newThread(Runnable r) {
        // incrementAndGet runs first, so the first thread gets suffix 1, the second 2, and so on,
        // with no repeats across threads.
        String name = prefix +
                decrypt_string.decrypt(
                        new int[] { 38910, 211 }) +
                counter.incrementAndGet();
        Thread thread = new NamedThread(r, name);
        // With keepDefaults, the daemon flag and priority are left as the new thread has them.
        if (!keepDefaults) {
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
        }
        return thread;
    }
}
