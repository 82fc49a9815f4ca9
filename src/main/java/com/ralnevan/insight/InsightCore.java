package com.ralnevan.insight;

/** The running SDK instance; made by Npth.init. */
public final class InsightCore {
    private static volatile InsightCore instance;
    private final long startTime = System.currentTimeMillis();

    public static InsightCore getInstance() {
        if (instance == null) {
            synchronized (InsightCore.class) {
                if (instance == null) {
                    instance = new InsightCore();
                }
            }
        }
        return instance;
    }

    public long getStartTime() {
        return startTime;
    }
}
