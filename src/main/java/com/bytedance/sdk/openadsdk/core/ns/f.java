package com.bytedance.sdk.openadsdk.core.ns;

import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

/**
 * Sliding-window limiter: at most f() events per z() ms. The queue belongs to each instance, but
 * the blocked flag and delay are static and shared by every subclass.
 */
public abstract class f {

    private static volatile long f_3;
    private static volatile boolean u_4;
    private Handler it_3;
    private final Queue<u> z = new LinkedList<>();

    protected abstract int f();

    protected abstract long z();

    protected f() {
    }

    // blocks once the queue is full and its oldest entry is still inside the time window
    private synchronized boolean f(String key) {
        long now = System.currentTimeMillis();
        int maxEvents = f();
        long windowMs = z();

        // An empty queue always admits an event. With f() at 0 or below, the queue still holds one
        // entry.
        if (z.size() > 0 && z.size() >= maxEvents) {
            // abs() keeps a clock that moved backwards from producing a negative age. Example:
            // f()=3, z()=1000, oldest entry at 0, now=400 → blocked, with 600 ms stored as the
            // delay.
            long delta = Math.abs(now - z.peek().u);
            if (delta <= windowMs) {
                f(windowMs - delta);
                return true;
            } else {
                // Only one entry is replaced per admitted event, so the queue never grows past f()
                // once it is full.
                z.poll();
                z.offer(new u(now, key));
                return false;
            }
        } else {
            z.offer(new u(now, key));
            return false;
        }
    }

    /**
     * Returns the shared flag. Every blocked call posts its own reset, so several resets may be
     * pending at once.
     */
    public synchronized boolean u(String key) {
        synchronized (f.class) {
            if (f(key)) {
                u(true);
                u(f_3);
            } else {
                u(false);
            }
            return u_4;
        }
    }

    /**
     * Resets run on the main thread and call the synchronized setter there.
     */
    private void u(long delay) {
        if (it_3 == null) {
            it_3 = new Handler(Looper.getMainLooper());
        }
        it_3.postDelayed(new Runnable() {
            @Override
            public void run() {
                u(false);
            }
        }, delay);
    }

    private synchronized void u(boolean value) {
        synchronized (f.class) {
            u_4 = value;
        }
    }

    public boolean it() {
        return u_4;
    }

    private synchronized void f(long value) {
        f_3 = value;
    }

    /**
     * Key with the most queued entries. Ties go to whichever key HashMap yields first, and an
     * empty queue returns the initial value.
     */
    public String ci() {
        synchronized (this) {
            Map<String, Integer> counts = new HashMap<>();
            Iterator<u> iterator = z.iterator();

            while (iterator.hasNext()) {
                u entry = iterator.next();
                if (counts.containsKey(entry.f)) {
                    counts.put(entry.f, counts.get(entry.f) + 1);
                } else {
                    counts.put(entry.f, 1);
                }
            }

            String maxKey = decrypt_string.decrypt(new int[]{46677});
            int maxCount = Integer.MIN_VALUE;

            Iterator<String> keyIterator = counts.keySet().iterator();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                int count = counts.get(key);
                if (maxCount < count) {
                    maxCount = count;
                    maxKey = key;
                }
            }

            return maxKey;
        }
    }

    private static class u {
        private final long u;
        private final String f;

        private u(long timestamp, String key) {
            this.u = timestamp;
            this.f = key;
        }
    }
}
