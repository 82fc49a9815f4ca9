package com.vivo.sdkplugin.reminder;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the reminder timers by tag: each is a RepeatingThread ticking its listener.
 */
public class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();
    private final Map<String, RepeatingThread> timers = new HashMap<>();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the tag's timer (replacing a running one): a tick every intervalMillis, at most
     * maxCount ticks (0 for no limit).
     */
    public synchronized void schedule(String tag, long intervalMillis, int maxCount, ReminderListener listener) {
        cancel(tag);
        RepeatingThread thread = new RepeatingThread(tag, intervalMillis, maxCount, listener);
        timers.put(tag, thread);
        thread.start();
    }

    public synchronized void cancel(String tag) {
        RepeatingThread thread = timers.remove(tag);
        if (thread != null) {
            thread.quitSafely();
        }
    }
}
