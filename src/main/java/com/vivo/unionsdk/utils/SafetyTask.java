package com.vivo.unionsdk.utils;

/**
 * A Runnable whose work cannot throw out of run: a failure is only logged.
 */
public abstract class SafetyTask implements Runnable {
    @Override
    public final void run() {
        try {
            doTask();
        } catch (Throwable e) {
            LOG.e("SafetyTask", "task failed", e);
        }
    }

    public abstract void doTask();
}
