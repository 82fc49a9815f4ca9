package com.bytedance.init.monitor;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Background looper of the crash SDK for delayed and repeated checks.
 */
public class LooperMonitor {

    private static volatile LooperMonitor instance;

    private final Handler handler;

    private LooperMonitor() {
        HandlerThread thread = new HandlerThread("crash_looper_monitor");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static LooperMonitor getInstance() {
        if (instance == null) {
            synchronized (LooperMonitor.class) {
                if (instance == null) {
                    instance = new LooperMonitor();
                }
            }
        }
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    public void post(long delayMs, Runnable task) {
        handler.postDelayed(task, delayMs);
    }

    /** Runs task after delayMs, then again every intervalMs, times runs in all. */
    public void scheduleRepeated(long delayMs, final Runnable task, final int times, final long intervalMs) {
        if (task == null || times <= 0) {
            return;
        }
        handler.postDelayed(new Runnable() {
            private int left = times;

            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    left--;
                    if (left > 0) {
                        handler.postDelayed(this, intervalMs);
                    }
                }
            }
        }, delayMs);
    }
}
