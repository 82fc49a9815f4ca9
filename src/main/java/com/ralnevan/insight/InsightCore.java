package com.ralnevan.insight;

/** The running SDK instance; made by Npth.init. */
public final class InsightCore {
    private static volatile InsightCore instance;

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
}
