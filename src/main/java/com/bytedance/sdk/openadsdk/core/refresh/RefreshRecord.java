package com.bytedance.sdk.openadsdk.core.refresh;

/**
 * The last refresh the checkers recorded: its status and the two slot times (slot one for refresh
 * types 0 and 1, slot two for types 2 and 3). Kept for the life of the process.
 */
public class RefreshRecord {
    private static final RefreshRecord INSTANCE = new RefreshRecord();
    private volatile int type;
    private volatile long timeOne;
    private volatile long timeTwo;

    public static RefreshRecord getInstance() {
        return INSTANCE;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public synchronized void setRecord(long timeOne, long timeTwo) {
        this.timeOne = timeOne;
        this.timeTwo = timeTwo;
    }

    public long getTimeOne() {
        return timeOne;
    }

    public long getTimeTwo() {
        return timeTwo;
    }
}
