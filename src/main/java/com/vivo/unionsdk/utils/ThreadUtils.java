package com.vivo.unionsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The main-thread handler and the worker pool of the union SDK.
 */
public class ThreadUtils {
    public static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "union-worker-" + count.incrementAndGet());
            // the SDK's workers never keep the process alive on their own
            thread.setDaemon(true);
            return thread;
        }
    };

    private static final ExecutorService WORKER = Executors.newCachedThreadPool(sThreadFactory);
    private static Handler uiHandler;

    private static synchronized Handler uiHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }

    /**
     * Runs at once when already on the main thread, otherwise posts it there.
     */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            uiHandler().post(task);
        }
    }

    public static void runOnUiThread(long delayMillis, Runnable task) {
        uiHandler().postDelayed(task, delayMillis);
    }

    public static void removeFromUiThread(Runnable task) {
        uiHandler().removeCallbacks(task);
    }

    public static void runOnWorkerThread(Runnable task) {
        WORKER.execute(task);
    }
}
