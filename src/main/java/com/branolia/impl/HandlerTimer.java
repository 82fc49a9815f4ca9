package com.branolia.impl;

import android.os.Handler;

import com.branolia.impl.sdk.SdkCore;

import java.util.HashMap;
import java.util.Map;

/**
 * Named repeating callbacks on a handler. Each callback ticks every interval while it is active;
 * pause() stops all ticks, resume() starts them again, cancel() drops them.
 */
public class HandlerTimer {

    /** A repeating task: onTick runs each interval as long as isActive holds. */
    public interface Callback {
        boolean isActive();

        void onTick();
    }

    private final Handler handler;
    private final SdkCore sdk;
    private final Map<String, Runnable> tasks = new HashMap<>();
    private final Map<String, Long> intervals = new HashMap<>();
    private boolean running;

    public HandlerTimer(Handler handler, SdkCore sdk) {
        this.handler = handler;
        this.sdk = sdk;
    }

    /** Adds a callback ticking every intervalMs; it starts with the next resume(). */
    public synchronized void schedule(final String name, final long intervalMs, final Callback callback) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                synchronized (HandlerTimer.this) {
                    if (!running || tasks.get(name) != this) return;
                }
                try {
                    if (!callback.isActive()) {
                        remove(name);
                        return;
                    }
                    callback.onTick();
                } catch (Throwable th) {
                    sdk.getLogger().logErrorWithThrowable("HandlerTimer", name, th);
                    remove(name);
                    return;
                }
                synchronized (HandlerTimer.this) {
                    if (!running || tasks.get(name) != this) return;
                    handler.removeCallbacks(this);
                    handler.postDelayed(this, intervalMs);
                }
            }
        };
        tasks.put(name, task);
        intervals.put(name, intervalMs);
        if (running) handler.postDelayed(task, intervalMs);
    }

    private synchronized void remove(String name) {
        tasks.remove(name);
        intervals.remove(name);
    }

    public synchronized void resume() {
        if (running) return;
        running = true;
        for (Map.Entry<String, Runnable> entry : tasks.entrySet()) {
            handler.postDelayed(entry.getValue(), intervals.get(entry.getKey()));
        }
    }

    public synchronized void pause() {
        running = false;
        for (Runnable task : tasks.values()) handler.removeCallbacks(task);
    }

    public synchronized void cancel() {
        pause();
        tasks.clear();
        intervals.clear();
    }
}
