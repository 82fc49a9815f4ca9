package com.qq.ads.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A count-down on the main thread that can be paused and resumed: onTick with the time left
 * every interval, onFinish when the time is up, onStop when it is cancelled before that.
 */
public abstract class CountTimer {

    /**
     * Told each tick and when the time is up.
     */
    public interface TickListener {
        void onTick(long millisUntilFinished);

        void onTimeout();
    }

    private final long millisInFuture;
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remaining;
    private long endTime;
    private boolean running;
    /**
     * Between start and the end or a cancel, paused or not.
     */
    private boolean active;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = endTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                active = false;
                remaining = 0;
                onFinish();
                return;
            }
            onTick(left);
            handler.postDelayed(this, Math.min(interval, left));
        }
    };

    public CountTimer(long millisInFuture, long interval) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
        this.remaining = millisInFuture;
    }

    /**
     * Starts the full time again, dropping any earlier run.
     */
    public final void start() {
        handler.removeCallbacks(tick);
        remaining = millisInFuture;
        active = true;
        run();
    }

    public final void pause() {
        if (!running) {
            return;
        }
        running = false;
        handler.removeCallbacks(tick);
        remaining = Math.max(0, endTime - SystemClock.elapsedRealtime());
    }

    /**
     * Goes on with the time left at the pause; nothing happens while running or after the end.
     */
    public final void resume() {
        if (running || !active) {
            return;
        }
        run();
    }

    public final void cancel() {
        boolean wasActive = active;
        running = false;
        active = false;
        handler.removeCallbacks(tick);
        remaining = 0;
        if (wasActive) {
            onStop();
        }
    }

    private void run() {
        running = true;
        // Long.MAX_VALUE as the time means no end.
        long now = SystemClock.elapsedRealtime();
        endTime = remaining > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + remaining;
        handler.post(tick);
    }

    public abstract void onTick(long millisUntilFinished);

    public void onFinish() {
    }

    public void onStop() {
    }

    /**
     * A count-down that reports to a listener instead of a subclass.
     */
    public static class IntervalTimer extends CountTimer {
        private TickListener listener;

        public IntervalTimer(long millisInFuture, long interval) {
            super(millisInFuture, interval);
        }

        public void setListener(TickListener listener) {
            this.listener = listener;
        }

        /**
         * Stops the count-down and forgets the listener.
         */
        public void release() {
            listener = null;
            cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            TickListener l = listener;
            if (l != null) {
                l.onTick(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            TickListener l = listener;
            if (l != null) {
                l.onTimeout();
            }
        }
    }
}
