package com.ss.android.socialbase.downloader.worker;

import android.os.Handler;
import android.os.HandlerThread;

/** A named background thread with a queue: post work now or after a delay; quit ends it. */
public class ConfigReporter {

    private final HandlerThread thread;
    private volatile Handler handler;

    public ConfigReporter(String name) {
        thread = new HandlerThread(name);
    }

    public void start() {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void quit() {
        thread.quitSafely();
    }

    public boolean post(Runnable runnable) {
        Handler h = handler;
        return h != null && h.post(runnable);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        Handler h = handler;
        return h != null && h.postDelayed(runnable, delayMillis);
    }
}
