package com.vivo.mobilead.util.thread;

import com.vivo.mobilead.util.VADLog;

/**
 * A Runnable whose failure is logged instead of reaching the thread that runs it.
 */
public abstract class SafeRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            safelyRun();
        } catch (Throwable t) {
            VADLog.e("SafeRunnable", "task failed", t);
        }
    }

    public abstract void safelyRun();
}
