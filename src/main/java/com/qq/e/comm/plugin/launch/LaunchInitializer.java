package com.qq.e.comm.plugin.launch;

import android.content.Context;

/**
 * The launch step of AppInitializer.init. Nothing is set up from it in this build (init records
 * its own start time).
 */
public class LaunchInitializer {
    private static final LaunchInitializer INSTANCE = new LaunchInitializer();

    public static LaunchInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context appContext) {
    }
}
