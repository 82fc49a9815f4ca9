package com.ralnevan.insight.anr;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Pings the main looper every second from its own thread. When a ping is still unanswered after
 * ANR_TIMEOUT_MS, the reporter takes a dump; a new dump needs the looper to answer again first.
 */
public final class AnrWatchdog implements Runnable {
    static final long CHECK_INTERVAL_MS = 1000L;
    static final long ANR_TIMEOUT_MS = 5000L;

    private final AnrReporter reporter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean running = true;
    private volatile long pingTime = -1L;
    private volatile boolean reported;
    private final Thread thread;

    private final Runnable pong = new Runnable() {
        @Override
        public void run() {
            pingTime = -1L;
            reported = false;
        }
    };

    AnrWatchdog(AnrReporter reporter) {
        this.reporter = reporter;
        thread = new Thread(this, "insight-anr");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void run() {
        while (running) {
            check();
            try {
                Thread.sleep(CHECK_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** One round: send a ping, or dump when the pending one is too old. */
    public void check() {
        long now = SystemClock.uptimeMillis();
        if (pingTime == -1L) {
            pingTime = now;
            mainHandler.post(pong);
        } else if (!reported && now - pingTime >= ANR_TIMEOUT_MS) {
            reported = true;
            reporter.dumpNow();
        }
    }

    public void stop() {
        running = false;
        mainHandler.removeCallbacks(pong);
    }
}
