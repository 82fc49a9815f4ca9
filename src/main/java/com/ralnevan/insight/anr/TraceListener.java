package com.ralnevan.insight.anr;

/**
 * Hears the start and end of each main-looper message. lastNanos / lastThreadMs hold the uptime
 * (ms) and thread time of the latest message edge.
 */
public abstract class TraceListener {
    public static volatile long lastNanos;
    public static volatile long lastThreadMs;
    public volatile boolean active;

    public void onStart(String message) {
        active = true;
    }

    public void onEnd(String message) {
        active = false;
    }

    public boolean isEnabled() {
        return true;
    }
}
