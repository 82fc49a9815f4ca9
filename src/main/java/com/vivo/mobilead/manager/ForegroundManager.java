package com.vivo.mobilead.manager;

/**
 * Whether the app is in the foreground, as ActivityTracker sees its activities.
 */
public class ForegroundManager {
    private static final ForegroundManager INSTANCE = new ForegroundManager();
    private volatile boolean foreground;
    private volatile long lastForegroundTime;
    private volatile long lastBackgroundTime;

    public static ForegroundManager getInstance() {
        return INSTANCE;
    }

    public void onForeground() {
        lastForegroundTime = System.currentTimeMillis();
    }

    public void onBackground() {
        lastBackgroundTime = System.currentTimeMillis();
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }
}
