package com.bytedance.sdk.openadsdk.core.live;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.live.util.LiveSourceChecker;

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

    /** A live-room ad: its deep link opens a live room (LiveSourceChecker's URL check). */
    public boolean isLiveAd(AdModel adModel) {
        return LiveSourceChecker.isValidRequest(adModel);
    }

    /** The live room's state as the page asks for it (2: ready); the same state as getLiveStatus. */
    public int getStatus() {
        return liveStatus;
    }

    /** Whether a click may open the live room, in the same states (2: ready). */
    public int getClickStatus() {
        return liveStatus;
    }
}
