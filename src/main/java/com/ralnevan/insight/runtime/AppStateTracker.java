package com.ralnevan.insight.runtime;

import com.ralnevan.insight.device.ProcessInfoCollector;

/** Whether the app is in active use (in the foreground). */
public final class AppStateTracker {
    private static final AppStateTracker instance = new AppStateTracker();

    public static AppStateTracker getInstance() {
        return instance;
    }

    public boolean isActive() {
        return !ProcessInfoCollector.isBackground();
    }
}
