/*
 * Sliding-window limiter: a subclass supplies the maximum number of records through f() and the
 * window in milliseconds through z(). u(key) either records the call or reports it as blocked.
 * Records sit in a per-instance FIFO queue, but the blocked flag and delay are static, shared by
 * every instance and subclass. A block schedules its own reset on the main thread after the time
 * left in the window.
 */
package com.bytedance.sdk.openadsdk.core.ns;

import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public abstract class f {

    private static volatile long blockDelay;
    private static volatile boolean blocked;
    private Handler mainHandler;
    private final Queue<u> entries = new LinkedList<>();

    protected abstract int f();

    protected abstract long z();

    protected f() {
    }

    // blocks once the queue is full and its oldest entry is still inside the time window
    private synchronized boolean checkBlocked(String key) {
        long now = System.currentTimeMillis();
        int maxEvents = f();
        long windowMs = z();

        // Example: limit 3, window 1000 ms, oldest record at 0. A call at 400 gives delta 400, so
        // it is blocked for 600 ms and not recorded; a call at 1500 drops the oldest and records
        // itself, keeping the size at 3.
        if (entries.size() > 0 && entries.size() >= maxEvents) {
            long delta = Math.abs(now - entries.peek().timestamp);
            if (delta <= windowMs) {
                setDelay(windowMs - delta);
                return true;
            } else {
                entries.poll();
                entries.offer(new u(now, key));
                return false;
            }
        } else {
            entries.offer(new u(now, key));
            return false;
        }
    }

    public synchronized boolean u(String key) {
        synchronized (f.class) {
            if (checkBlocked(key)) {
                setBlocked(true);
                postReset(blockDelay);
            } else {
                setBlocked(false);
            }
            return blocked;
        }
    }

    private void postReset(long delay) {
        // The handler is created on the first block and bound to the main looper, so resets run
        // there whatever thread called u().
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // Each block posts its own reset, and any reset that fires clears the shared flag, even if
        // a later block is still within its delay.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setBlocked(false);
            }
        }, delay);
    }

    private synchronized void setBlocked(boolean value) {
        synchronized (f.class) {
            blocked = value;
        }
    }

    public boolean it() {
        return blocked;
    }

    private synchronized void setDelay(long value) {
        blockDelay = value;
    }

    public String ci() {
        synchronized (this) {
            Map<String, Integer> counts = new HashMap<>();
            Iterator<u> iterator = entries.iterator();

            while (iterator.hasNext()) {
                u entry = iterator.next();
                if (counts.containsKey(entry.key)) {
                    counts.put(entry.key, counts.get(entry.key) + 1);
                } else {
                    counts.put(entry.key, 1);
                }
            }

            // Returned unchanged when the queue is empty; on ties the first key met in HashMap
            // order wins, because only a strictly larger count replaces it.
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
        private final long timestamp;
        private final String key;

        private u(long timestamp, String key) {
            this.timestamp = timestamp;
            this.key = key;
        }
    }
}
