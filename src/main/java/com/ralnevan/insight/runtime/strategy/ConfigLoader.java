package com.ralnevan.insight.runtime.strategy;

import android.os.SystemClock;

/**
 * Launch bookkeeping: when the app was started, and the current app state (flag and since when)
 * with the last activity trace.
 */
public final class ConfigLoader {
    private static final ConfigLoader instance = new ConfigLoader();
    private static volatile long launchTime = -1L;
    private static volatile int stateFlag;
    private static volatile long stateTime = SystemClock.uptimeMillis();
    private volatile String activityTrace = "";
    private volatile boolean enabled = true;

    public static ConfigLoader getInstance() {
        return instance;
    }

    /** Marks the app start; crashes soon after count as launch crashes. */
    public static void markLaunch() {
        launchTime = System.currentTimeMillis();
    }

    /** -1 before the start was marked. */
    public static long getLaunchTime() {
        return launchTime;
    }

    /** Records a change of app state (1 foreground, 0 background) with the activity. */
    public void onStateChanged(int flag, String activity) {
        stateFlag = flag;
        stateTime = SystemClock.uptimeMillis();
        if (activity != null) {
            activityTrace = activity;
        }
    }

    public static int getStateFlag() {
        return stateFlag;
    }

    public static long getStateTime() {
        return stateTime;
    }

    /** Time in the current state. */
    public long getStateDuration() {
        return SystemClock.uptimeMillis() - stateTime;
    }

    public String getActivityTrace() {
        return activityTrace;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
