package com.bytedance.crash.anr.task;

import android.os.Handler;

/**
 * A task run on a handler after a first delay; it may reschedule itself.
 */
public abstract class ScheduledTask implements Runnable {

    private final Handler handler;
    private final long delay;
    private final long interval;

    ScheduledTask(Handler handler, long delay, long interval) {
        this.handler = handler;
        this.delay = delay;
        this.interval = interval;
    }

    public void start() {
        handler.postDelayed(this, delay);
    }

    protected void reschedule(long after) {
        handler.postDelayed(this, after);
    }

    protected long getInterval() {
        return interval;
    }
}
