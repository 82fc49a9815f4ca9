package com.qq.e.comm.plugin.monitor;

import android.content.Context;

/**
 * The monitors step of AppInitializer.init. No monitor of this build starts from it: the trace
 * monitor starts with an ad screen (TraceSwitch), frame monitors per activity.
 */
public class MonitorManager {
    private static final MonitorManager INSTANCE = new MonitorManager();

    public static MonitorManager getInstance() {
        return INSTANCE;
    }

    public void init(Context appContext) {
    }
}
