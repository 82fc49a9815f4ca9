package com.vivo.unionsdk.core;

import android.app.Activity;

import com.vivo.unionsdk.core.activity.ActivityTracker;

/**
 * The game's top activity, for pages the SDK opens on its own.
 */
public class ActivityMonitor {
    private static final ActivityMonitor INSTANCE = new ActivityMonitor();

    public static ActivityMonitor getInstance() {
        return INSTANCE;
    }

    public Activity getTopActivity() {
        return ActivityTracker.getInstance().getTopActivity();
    }
}
