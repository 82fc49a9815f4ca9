package com.bytedance.sdk.component.thread;

import com.bytedance.sdk.component.thread.pool.ManagedThreadPool;
import com.bytedance.sdk.component.thread.pool.NamedThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's shared pools: a general pool, a low-priority pool for registered background work and a
 * scheduler for timeouts.
 */
public class TaskExecutor {

    private static volatile ThreadPoolExecutor executor;
    private static volatile ThreadPoolExecutor backgroundExecutor;
    private static volatile ScheduledExecutorService scheduler;

    private static ThreadFactory factory(final String prefix) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new NamedThread(r, prefix + count.incrementAndGet());
            }
        };
    }

    public static ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (TaskExecutor.class) {
                if (executor == null) {
                    ThreadPoolExecutor pool = new ManagedThreadPool(4, 4, 20L, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(), factory("tt-default-"));
                    pool.allowCoreThreadTimeOut(true);
                    executor = pool;
                }
            }
        }
        return executor;
    }

    public static ExecutorService getExecutorService() {
        return getExecutor();
    }

    public static ExecutorService getInstance() {
        return getExecutor();
    }

    private static ThreadPoolExecutor getBackgroundExecutor() {
        if (backgroundExecutor == null) {
            synchronized (TaskExecutor.class) {
                if (backgroundExecutor == null) {
                    ThreadPoolExecutor pool = new ManagedThreadPool(2, 2, 20L, TimeUnit.SECONDS,
                            new PriorityBlockingQueue<Runnable>(), factory("tt-background-"));
                    pool.allowCoreThreadTimeOut(true);
                    backgroundExecutor = pool;
                }
            }
        }
        return backgroundExecutor;
    }

    public static ScheduledExecutorService getScheduler() {
        if (scheduler == null) {
            synchronized (TaskExecutor.class) {
                if (scheduler == null) {
                    scheduler = new ScheduledThreadPoolExecutor(1, factory("tt-scheduler-"));
                }
            }
        }
        return scheduler;
    }

    public static void execute(Runnable task) {
        if (task != null) {
            getExecutor().execute(task);
        }
    }

    public static void submit(Runnable task) {
        execute(task);
    }

    /** Runs the task on the general pool; an AsyncTask2 takes the given priority. */
    public static void execute(Runnable task, int priority) {
        if (task instanceof AsyncTask2) {
            ((AsyncTask2) task).setPriority(priority);
        }
        execute(task);
    }

    public static void submit(Runnable task, int priority) {
        execute(task, priority);
    }

    public static void runWithPriority(AsyncTask2 task, int priority) {
        if (task != null) {
            task.setPriority(priority);
            getBackgroundExecutor().execute(task);
        }
    }

    /** Queues the task on the low-priority pool. */
    public static void register(AsyncTask2 task) {
        if (task != null) {
            getBackgroundExecutor().execute(task);
        }
    }

    /** Takes the task out of the low-priority queue if it has not started. */
    public static void unregister(AsyncTask2 task) {
        if (task != null && backgroundExecutor != null) {
            backgroundExecutor.remove(task);
        }
    }
}
