package com.qq.e.comm.plugin.monitor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Watches main-looper messages: when one runs longer than the block threshold its main-thread
 * stack is reported. At most maxReports stacks are sent; in first mode only the first.
 */
class TraceMonitor implements LooperMonitor.Listener {

    private int blockThresholdMs = 700;

    private int maxReports = 100;

    private boolean firstMode;

    private int reported;

    private final StackTraceReporter stackReporter = new StackTraceReporter();

    private Handler watchdog;

    private final Runnable dumpTask = new Runnable() {
        @Override
        public void run() {
            if (reported < (firstMode ? 1 : maxReports)) {
                reported++;
                stackReporter.printStack(Looper.getMainLooper().getThread());
            }
        }
    };

    TraceMonitor setThresholds(int blockThresholdMs, int maxReports) {
        this.blockThresholdMs = blockThresholdMs;
        this.maxReports = maxReports;
        return this;
    }

    TraceMonitor setFirstMode(boolean firstMode) {
        this.firstMode = firstMode;
        return this;
    }

    synchronized void start() {
        if (watchdog != null) {
            return;
        }
        HandlerThread thread = new HandlerThread("gdt_trace");
        thread.start();
        watchdog = new Handler(thread.getLooper());
        LooperMonitor.getInstance(Looper.getMainLooper()).addListener(this);
    }

    synchronized void stop() {
        if (watchdog == null) {
            return;
        }
        LooperMonitor.getInstance(Looper.getMainLooper()).removeListener(this);
        watchdog.removeCallbacks(dumpTask);
        watchdog.getLooper().quit();
        watchdog = null;
    }

    @Override
    public void onDispatchStart() {
        Handler h = watchdog;
        if (h != null) {
            h.postDelayed(dumpTask, blockThresholdMs);
        }
    }

    @Override
    public void onDispatchEnd() {
        Handler h = watchdog;
        if (h != null) {
            h.removeCallbacks(dumpTask);
        }
    }
}
