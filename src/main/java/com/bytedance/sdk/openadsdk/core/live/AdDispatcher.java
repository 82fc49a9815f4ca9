package com.bytedance.sdk.openadsdk.core.live;

/**
 * Live-room state the extended report carries: 0 while no live room is open.
 */
public class AdDispatcher {
    private static final AdDispatcher INSTANCE = new AdDispatcher();
    private volatile int liveStatus;

    public static AdDispatcher getInstance() {
        return INSTANCE;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }
}
