/*
 * Provides two lazily created executors that share one thread factory, which names threads with a
 * fixed prefix and a counter. submitSingle runs tasks one at a time on a single worker and wraps
 * each in SafeRunnable2 so its exceptions are swallowed. scheduleDelayed runs tasks after a delay
 * on a small scheduled pool. Both executors are created with double-checked locking on the class
 * over volatile fields, so concurrent first callers share one executor.
 */
package com.syraria;

import com.common.decrypt_string;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPool2 {

    public final static ThreadFactory  threadFactory  = new ThreadFactory() {
        // One counter serves both executors, so thread numbers keep rising across pools.
        public final AtomicInteger threadCount = new AtomicInteger(0);
        @Override
        public Thread newThread(Runnable r) {
            String namePrefix = decrypt_string.decrypt(new int[]{47456, 33, 26, 24, 77});
            return new Thread(r, namePrefix + threadCount.incrementAndGet());
        }
    };
    public static volatile ExecutorService        singleExecutor;
    public static volatile ScheduledThreadPoolExecutor scheduledExecutor;


    public static ScheduledThreadPoolExecutor getScheduledExecutor() {
        if (scheduledExecutor == null) {
            synchronized (ThreadPool2.class) {
                if (scheduledExecutor == null) {
                    int cores = Runtime.getRuntime().availableProcessors();
                    // The pool size is clamped to 2..4: one core gives 2, three give 3, eight give
                    // 4.
                    int poolSize = Math.max(2, Math.min(cores, 4));
                    scheduledExecutor = new ScheduledThreadPoolExecutor(poolSize, threadFactory);
                    scheduledExecutor.setKeepAliveTime(3L, TimeUnit.SECONDS);
                    // Core threads time out after 3 s idle, so the pool can shrink to zero threads
                    // between tasks.
                    scheduledExecutor.allowCoreThreadTimeOut(true);
                }
            }
        }
        return scheduledExecutor;
    }

    public static Future<?> submitSingle(Runnable task) {
        try {
            if (singleExecutor == null) {
                synchronized (ThreadPool2.class) {
                    if (singleExecutor == null) {
                        singleExecutor = Executors.newSingleThreadExecutor(threadFactory);
                    }
                }
            }
            // Returns null if submission throws; a returned Future completes normally even when
            // the task fails, because SafeRunnable2 swallows the error.
            return singleExecutor.submit(new SafeRunnable2(task));
        } catch (Throwable e) {
            e.getMessage();
            return null;
        }
    }

    public static void scheduleDelayed(Runnable task, long delay, TimeUnit unit) {
        try {
            // Scheduled tasks are not wrapped, so an exception inside one is held in the
            // ScheduledFuture, which this method discards.
            getScheduledExecutor().schedule(task, delay, unit);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    public static class SafeRunnable2 implements Runnable {
        public final Runnable task;

        public SafeRunnable2(Runnable task) {
            this.task = task;
        }

        @Override
        public final void run() {
            try {
                Runnable current = task;
                if (current != null) {
                    current.run();
                }
            } catch (Throwable e) {
                e.getMessage();
            }
        }
    }
}
