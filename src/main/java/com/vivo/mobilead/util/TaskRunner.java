package com.vivo.mobilead.util;

/**
 * A task that can be cancelled before it runs.
 */
public abstract class TaskRunner implements Runnable {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        if (!cancelled) {
            execute();
        }
    }

    protected abstract void execute();
}
