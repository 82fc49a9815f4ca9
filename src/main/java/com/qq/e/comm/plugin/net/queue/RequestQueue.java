package com.qq.e.comm.plugin.net.queue;

import java.util.ArrayList;
import java.util.List;

/**
 * Queue of pending requests; init starts monitoring it, background init flushes what is pending.
 */
public class RequestQueue {
    private static final RequestQueue INSTANCE = new RequestQueue();

    private final List<Runnable> pending = new ArrayList<>();
    private volatile boolean monitoring;

    public static RequestQueue getInstance() {
        return INSTANCE;
    }

    public synchronized void startMonitoring() {
        monitoring = true;
    }

    public boolean isMonitoring() {
        return monitoring;
    }

    public synchronized void add(Runnable request) {
        pending.add(request);
    }

    /** Runs the pending requests in order and empties the queue. */
    public void flush() {
        List<Runnable> toRun;
        synchronized (this) {
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : toRun) {
            r.run();
        }
    }
}
