/*
 * Gives each thread it creates a name made of a fixed prefix and a running number, so threads from
 * one factory can be told apart in thread dumps and logs.
 */
package com.welsavel.ignite.authenticator.utils.concurency;

import com.common.decrypt_string;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    /**
     * Starts at 1 and is shared by every call on this factory, so the first three threads get the
     * numbers 1, 2 and 3, even when several threads call newThread at once.
     */
    public final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        // getAndIncrement returns the current number and advances the counter in one atomic step,
        // so no two threads from the same factory get the same suffix.
        String name = decrypt_string.decrypt(new int[]{52803, 0, 44, 45, 32, 54, 49, 49, 38, 45, 32, 58, 22, 55, 42, 47, 96}) + threadNumber.getAndIncrement();
        return new Thread(runnable, name);
    }
}
