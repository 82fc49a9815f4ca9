package com.bytedance.sdk.openadsdk.core.stats;

/** Counts the ads shown in this process (recordShow at each show). */
public class ShowStats {
    private static final ShowStats INSTANCE = new ShowStats();

    private int shows;

    public static ShowStats getInstance() {
        return INSTANCE;
    }

    public synchronized void recordShow() {
        shows++;
    }

    public synchronized int getShowCount() {
        return shows;
    }
}
