/*
 * Creates threads that all belong to one ThreadGroup, named from a fixed prefix plus the given
 * name. Each thread is named with another prefix plus a counter that starts at 1, and every thread
 * returned is non-daemon.
 */
package com.bytedance.sdk.component.ci.thread;

import com.common.decrypt_string;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    private final ThreadGroup group;
    private final AtomicInteger threadCounter = new AtomicInteger(1);

    public NamedThreadFactory(String name) {
        this.group = new ThreadGroup(decrypt_string.decrypt(new int[]{50543, 27, 27, 48, 6, 2, 8, 48}) + name);
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(group, r, decrypt_string.decrypt(new int[]{8214, 98, 98, 73, 127, 123, 113, 73}) + threadCounter.getAndIncrement());
        // A new thread inherits daemon status from the thread that creates it, so the flag is
        // reset here; non-daemon threads keep the process alive while they run.
        if (t.isDaemon()) {
            t.setDaemon(false);
        }

        return t;
    }

}
