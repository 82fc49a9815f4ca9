package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The ad SDK's threads: a worker pool, a delayed scheduler and the main thread's handler.
 */
public class ThreadUtil {
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs the task on a worker thread. */
    public static void execute(Runnable runnable) {
        if (runnable != null) {
            WORKER.execute(runnable);
        }
    }

    public static void runOnWorker(Runnable runnable) {
        execute(runnable);
    }

    /** Runs the task on a worker thread after the delay. */
    public static void scheduleDelayed(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            SCHEDULER.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
        }
    }

    /** Runs the task on the main thread: at once when already there, else posted. */
    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void post(Runnable runnable) {
        if (runnable != null) {
            MAIN.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            MAIN.postDelayed(runnable, delayMillis);
        }
    }

    public static void removeCallbacks(Runnable runnable) {
        if (runnable != null) {
            MAIN.removeCallbacks(runnable);
        }
    }
}
