package com.qq.e.comm.plugin.util.scheduler;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs the SDK's scheduled tasks on its own handler thread, started once by background init.
 */
public class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();

    private volatile Handler handler;

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (handler != null) {
            return;
        }
        HandlerThread thread = new HandlerThread("gdt_task_scheduler");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public boolean isStarted() {
        return handler != null;
    }

    /** Posts the task after the delay; false when the scheduler is not started. */
    public boolean schedule(Runnable task, long delayMillis) {
        Handler h = handler;
        return h != null && h.postDelayed(task, delayMillis);
    }
}
