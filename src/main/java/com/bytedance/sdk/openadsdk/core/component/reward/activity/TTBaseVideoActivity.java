package com.bytedance.sdk.openadsdk.core.component.reward.activity;

import android.app.Activity;

/**
 * Base of the reward / full-screen video activities: holds the current play status (the end-card
 * presenter checks for the end-card status) and takes the actions its parts forward to it.
 */
public class TTBaseVideoActivity extends Activity {
    private volatile Object currentStatus;
    private volatile int lastAction;

    public Object getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(Object status) {
        this.currentStatus = status;
    }

    /** Takes an action from a part of the page (1: a video event from the video manager). */
    public void performAction(int action) {
        lastAction = action;
    }
}
