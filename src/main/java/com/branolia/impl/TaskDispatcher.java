package com.branolia.impl;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the SDK's tasks: MAIN work goes to the main looper, all other queues share one pool of
 * daemon threads. A delay is in milliseconds.
 */
public class TaskDispatcher {

    public enum Level2 {
        DEFAULT, MAIN, BACKGROUND, SCHEDULED, TIMEOUT
    }

    public enum QueueType {
        MEDIATION, NETWORK, CACHING, CACHE_LOAD, CACHE_WRITE
    }

    public enum Queue {
        IO
    }

    public enum Priority {
        NORMAL, HIGH
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ScheduledThreadPoolExecutor executor;

    public TaskDispatcher(int threads) {
        final AtomicInteger count = new AtomicInteger();
        executor = new ScheduledThreadPoolExecutor(Math.max(1, threads), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "TaskDispatcher-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public Executor getExecutor() {
        return executor;
    }

    public void execute(Runnable task) {
        submit(task, Level2.DEFAULT, 0);
    }

    public void dispatch(Runnable task) {
        submit(task, Level2.DEFAULT, 0);
    }

    public void dispatch(Runnable task, Enum<?> queue) {
        submit(task, queue, 0);
    }

    public void dispatch(Runnable task, Enum<?> queue, long delayMillis, boolean unused) {
        submit(task, queue, delayMillis);
    }

    public void submit(Runnable task) {
        submit(task, Level2.DEFAULT, 0);
    }

    public void submit(Runnable task, Enum<?> queue) {
        submit(task, queue, 0);
    }

    public void submit(Runnable task, Enum<?> queue, long delayMillis) {
        if (queue == Level2.MAIN) {
            if (delayMillis > 0) {
                mainHandler.postDelayed(task, delayMillis);
            } else {
                mainHandler.post(task);
            }
        } else if (delayMillis > 0) {
            executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
        } else {
            executor.execute(task);
        }
    }

    public <T> Future<T> submit(Callable<T> task) {
        return executor.submit(task);
    }

    public void schedule(Runnable task, Enum<?> queue) {
        submit(task, queue, 0);
    }

    public void schedule(Runnable task, Enum<?> queue, long delayMillis) {
        submit(task, queue, delayMillis);
    }

    public void scheduleTask(Runnable task, Enum<?> queue, long delayMillis, boolean unused) {
        submit(task, queue, delayMillis);
    }

    public void scheduleTask(Runnable task, Enum<?> queue, long delayMillis) {
        submit(task, queue, delayMillis);
    }

    public ScheduledFuture<?> scheduleWithFuture(Runnable task, Enum<?> queue, long delayMillis) {
        if (queue == Level2.MAIN) {
            return executor.schedule(() -> { mainHandler.post(task); }, Math.max(0, delayMillis), TimeUnit.MILLISECONDS);
        }
        return executor.schedule(task, Math.max(0, delayMillis), TimeUnit.MILLISECONDS);
    }

    public void shutdown() {
        executor.shutdownNow();
        synchronized (this) {
            if (cachingExecutor != null) cachingExecutor.shutdownNow();
            if (resourceExecutor != null) resourceExecutor.shutdownNow();
            cachingExecutor = null;
            resourceExecutor = null;
        }
    }

    public Executor b() {
        return getExecutor();
    }

    public void a(Runnable task, Enum<?> queue, long delayMillis) {
        submit(task, queue, delayMillis);
    }

    /** Runs the task now, on the queue a request names for itself. */
    public void a(Runnable task) {
        Enum<?> queue = task instanceof BaseAdRequest ? ((BaseAdRequest<?>) task).getQueue() : null;
        submit(task, queue != null ? queue : Level2.DEFAULT, 0);
    }

    /** Whether submitted tasks come back as futures that can be waited on and cancelled one by one. */
    public boolean f() {
        return true;
    }

    // The caching executors of the caching tasks (j5).

    private java.util.concurrent.ExecutorService cachingExecutor;
    private java.util.concurrent.ExecutorService resourceExecutor;

    /** The shared executor a caching task runs its cache steps on. */
    public synchronized java.util.concurrent.ExecutorService a() {
        if (cachingExecutor == null) cachingExecutor = a("caching", 2);
        return cachingExecutor;
    }

    /** The shared executor a caching task fetches an HTML page's resources on. */
    public synchronized java.util.concurrent.ExecutorService e() {
        if (resourceExecutor == null) resourceExecutor = a("resource-caching", 2);
        return resourceExecutor;
    }

    /** A new executor of its own for one task, with the threads given, its threads named. */
    public java.util.concurrent.ExecutorService a(final String name, int threads) {
        final AtomicInteger count = new AtomicInteger();
        return java.util.concurrent.Executors.newFixedThreadPool(Math.max(1, threads), r -> {
            Thread thread = new Thread(r, name + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
    }

    /** Runs the tasks (Callables) on the executor (this dispatcher's when null); their futures, in order. */
    public java.util.List a(java.util.List tasks, java.util.concurrent.ExecutorService executor) {
        java.util.List futures = new java.util.ArrayList();
        for (Object task : tasks) {
            futures.add(executor != null ? executor.submit((Callable) task) : submit((Callable) task));
        }
        return futures;
    }
}
