/*
 * Keeps one process-wide holder of lazily created executors and runs submitted tasks on them.
 * getInstance creates the holder with double-checked locking. execute2 asks getExecutor for the
 * single-thread variant, built on first use, unless executor is already set. Threads come from
 * NamedThreadFactory, which names them with a prefix and a counter and makes them non-daemon with
 * the highest priority requested.
 */
package com.bytedance.sdk.openadsdk.threadpool;

import com.common.decrypt_string;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**线程池管理
 **/
public final class AdThreadPool {

    /**
     * Declared volatile so the unlocked read in getInstance never sees a partly built instance.
     */
    private static volatile AdThreadPool INSTANCE = null;

    private volatile ExecutorService executor;
    private volatile ThreadPoolExecutor poolExecutor;
    private volatile ThreadPoolExecutor singleThreadExecutor;


    private AdThreadPool() {

    }

    /**
     * The unlocked first check skips synchronization once the instance exists; the second check
     * inside the lock stops two racing threads from each creating one.
     */
    public static AdThreadPool getInstance() {
        if (INSTANCE == null) {
            synchronized (AdThreadPool.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AdThreadPool();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Null tasks are ignored, and any failure to submit, such as a rejection, is printed instead
     * of being thrown to the caller.
     */
    public void execute2(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        try {
            getExecutor(true).execute(runnable);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-null executor takes precedence over both lazily built pools, whatever isSingle says.
     */
    private ExecutorService getExecutor(boolean isSingle) {
        if (executor == null) {
            return isSingle ? getSingleThreadExecutor() : getPoolExecutor();
        } else {
            return executor;
        }
    }

    private synchronized ExecutorService getSingleThreadExecutor() {
        if (singleThreadExecutor == null) {
            // One core thread, one maximum thread and an unbounded queue, so tasks run one at a
            // time in submission order.
            singleThreadExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(decrypt_string.decrypt(new int[]{25132, 69, 66, 69, 88})));
        }
        return singleThreadExecutor;
    }

    private ExecutorService getPoolExecutor() {
        if (poolExecutor == null) {
            // With an unbounded queue, ThreadPoolExecutor starts threads beyond the 2 core ones
            // only when the queue refuses a task, so this pool normally runs at most 2 tasks at
            // once.
            poolExecutor = new ThreadPoolExecutor(2, 5, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory());
        }
        return poolExecutor;
    }


    public static class NamedThreadFactory implements ThreadFactory {
        private final ThreadGroup group;
        /**
         * Starts at 1, so the first thread from each factory ends in counter 1.
         */
        private final AtomicInteger threadCount = new AtomicInteger(1);
        private final String namePrefix;

        NamedThreadFactory() {
            String unique = decrypt_string.decrypt(new int[]{54239, 188, 172, 181, 128, 190, 175, 182});
            group = new ThreadGroup(unique);
            namePrefix = unique;
        }

        NamedThreadFactory(String prefix) {
            group = new ThreadGroup(decrypt_string.decrypt(new int[]{44880, 51, 35, 58, 15, 49, 32, 57}));
            // This form puts a fixed text before the caller's prefix, while the no-argument form
            // uses the group name itself as the prefix.
            namePrefix = decrypt_string.decrypt(new int[]{34696, 235, 251, 226, 215, 233, 248, 225, 215}) + prefix;
        }

        public Thread newThread(Runnable runnable) {
            // Stack size 0 lets the JVM pick its default; each name joins the prefix, a short
            // separator and the next counter value.
            Thread thread = new Thread(group, runnable,
                    namePrefix + decrypt_string.decrypt(new int[]{40219, 68}) + threadCount.getAndIncrement(),
                    0);
            // A new thread inherits daemon status and priority from the thread that creates it, so
            // both are reset here: pool threads are non-daemon and request Thread.MAX_PRIORITY.
            if (thread.isDaemon()) thread.setDaemon(false);
            if (thread.getPriority() != Thread.MAX_PRIORITY) thread.setPriority(Thread.MAX_PRIORITY);
            return thread;
        }
    }
}
