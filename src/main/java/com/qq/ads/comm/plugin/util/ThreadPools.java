/*
 * Creates the plugin's shared executors once, at class load, each with a thread factory that gives
 * its threads a fixed name. There is one cached pool that grows on demand, two independent
 * single-thread executors, and one single-thread scheduler. commonPoolRef and executor point at
 * the same cached pool, and scheduledPoolRef at the same scheduler. Shutting down any alias
 * therefore stops the shared executor for every user of the other names.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public class ThreadPools {
    /**
     * A cached pool starts a new thread whenever no idle one is free, so a burst of submissions
     * can create as many threads as there are running tasks.
     */
    public static final ExecutorService commonPool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, decrypt_string.decrypt(new int[]{65128, 47, 44, 60, 55, 33, 39, 55, 60, 32, 58, 45, 41, 44}));
        }
    });
    public static final ExecutorService commonPoolRef = ThreadPools.commonPool;
    /**
     * The common pool under the name ReportRetryAction uses.
     */
    public static final ExecutorService executor = ThreadPools.commonPool;
    /**
     * Runs tasks one at a time in submission order; it is separate from serialPool, so a slow task
     * in one does not hold up the other.
     */
    public static final ExecutorService singleThreadPool = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, decrypt_string.decrypt(new int[]{16292, 227, 224, 240, 251, 247, 237, 234, 227, 232, 225, 251, 240, 236, 246, 225, 229, 224}));
        }
    });
    /**
     * The scheduler has a single thread, so a long-running task delays every later scheduled task.
     */
    public static final ScheduledExecutorService scheduledPool = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, decrypt_string.decrypt(new int[]{28817, 214, 213, 197, 206, 194, 210, 217, 212, 213, 196, 221, 212, 195, 206, 197, 217, 195, 212, 208, 213}));
        }
    });
    public static final ScheduledExecutorService scheduledPoolRef = ThreadPools.scheduledPool;
    /**
     * A second serial executor with its own thread and queue, ordered independently of
     * singleThreadPool.
     */
    public static final ExecutorService serialPool = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, decrypt_string.decrypt(new int[]{54774, 177, 178, 162, 169, 186, 185, 183, 178, 169, 183, 178, 169, 162, 190, 164, 179, 183, 178}));
        }
    });
}
