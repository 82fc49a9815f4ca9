package com.tencent.turingfd.sdk.ams.au;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The SDK's background threads (daemon, so they never keep the process alive).
 */
public final class TaskPool {
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "turingfd-pool");
            thread.setDaemon(true);
            return thread;
        }
    });

    private TaskPool() {
    }
}
