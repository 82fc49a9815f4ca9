package com.qq.e.comm.plugin.launch;

import android.content.Context;
import android.os.SystemClock;

/**
 * Records when the SDK's launch began (first init only).
 */
public class LaunchInitializer {
    private static final LaunchInitializer INSTANCE = new LaunchInitializer();

    private volatile long launchTime;

    public static LaunchInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context appContext) {
        if (launchTime == 0) {
            launchTime = SystemClock.elapsedRealtime();
        }
    }

    public long getLaunchTime() {
        return launchTime;
    }
}
