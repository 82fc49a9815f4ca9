package com.ralnevan.insight.runtime;

import android.os.Handler;
import android.os.HandlerThread;

/** The SDK's single worker thread. */
public final class TaskExecutor implements Scheduler {
    private static volatile TaskExecutor instance;
    private final Handler handler;

    private TaskExecutor() {
        HandlerThread thread = new HandlerThread("insight-worker");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }

    @Override
    public boolean postDelayed(Runnable runnable, int delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }

    @Override
    public boolean schedule(Runnable runnable, int delayMillis) {
        handler.removeCallbacks(runnable);
        return handler.postDelayed(runnable, delayMillis);
    }

    /** Runs at once when already on the worker thread, else posts. */
    public void execute(Runnable runnable) {
        if (Thread.currentThread() == handler.getLooper().getThread()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
