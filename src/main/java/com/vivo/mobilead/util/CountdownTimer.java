package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A count-down on the main thread that can pause and resume: it ticks every interval with the
 * time left and finishes once the whole duration has run (paused time does not count).
 */
public class CountdownTimer {

    /** The ticks and the end of the count-down. */
    public interface Callback {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private final long interval;
    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remaining;
    private long resumedAt;
    private boolean running;
    private boolean finished;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            remaining -= now - resumedAt;
            resumedAt = now;
            if (remaining <= 0) {
                remaining = 0;
                running = false;
                finished = true;
                callback.onFinish();
                return;
            }
            callback.onTick(remaining);
            handler.postDelayed(this, Math.min(interval, remaining));
        }
    };

    public CountdownTimer(long duration, long interval, Callback callback) {
        this.remaining = duration;
        this.interval = interval;
        this.callback = callback;
    }

    /** Starts, or resumes after a pause; does nothing while running or once finished. */
    public void start() {
        if (running || finished) {
            return;
        }
        running = true;
        resumedAt = SystemClock.uptimeMillis();
        callback.onTick(remaining);
        handler.postDelayed(tick, Math.min(interval, remaining));
    }

    /** Stops the clock, keeping the time left. */
    public void pause() {
        if (!running) {
            return;
        }
        handler.removeCallbacks(tick);
        remaining -= SystemClock.uptimeMillis() - resumedAt;
        running = false;
    }

    public void cancel() {
        handler.removeCallbacks(tick);
        running = false;
        finished = true;
    }
}
