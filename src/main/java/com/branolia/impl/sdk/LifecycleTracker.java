package com.branolia.impl.sdk;

import android.app.Activity;
import android.app.Application;

import com.branolia.impl.ActivityListener;

/**
 * Tells whether the app is paused: from start on it follows activity resumes and pauses.
 */
public class LifecycleTracker extends ActivityListener {

    private volatile boolean started;
    private volatile boolean paused;

    public void start() {
        if (started) return;
        started = true;
        if (SdkCore.getAppContext() instanceof Application) {
            ((Application) SdkCore.getAppContext()).registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }
}
