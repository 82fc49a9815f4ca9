package com.branolia.impl.sdk;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Remembers the last memory-trim level the system sent to the app.
 */
public class MemoryMonitor implements ComponentCallbacks2 {

    private volatile int lastTrimMemoryLevel;

    public MemoryMonitor(Context context) {
        if (context != null) {
            context.registerComponentCallbacks(this);
        }
    }

    public int getLastTrimMemoryLevel() {
        return lastTrimMemoryLevel;
    }

    @Override
    public void onTrimMemory(int level) {
        lastTrimMemoryLevel = level;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }
}
