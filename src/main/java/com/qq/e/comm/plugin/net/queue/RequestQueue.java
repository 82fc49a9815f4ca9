package com.qq.e.comm.plugin.net.queue;

/**
 * The request queue steps of AppInitializer: init starts monitoring it, background init flushes
 * it. No request of this build is queued here, so both have nothing to do.
 */
public class RequestQueue {
    private static final RequestQueue INSTANCE = new RequestQueue();

    public static RequestQueue getInstance() {
        return INSTANCE;
    }

    public void startMonitoring() {
    }

    public void flush() {
    }
}
