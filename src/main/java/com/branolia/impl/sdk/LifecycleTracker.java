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

    /** The class names of this app's services that are running now. */
    public java.util.List<String> getResumedServices() {
        java.util.List<String> names = new java.util.ArrayList<>();
        android.app.ActivityManager am = (android.app.ActivityManager) SdkCore.getAppContext().getSystemService(android.content.Context.ACTIVITY_SERVICE);
        if (am == null) return names;
        java.util.List<android.app.ActivityManager.RunningServiceInfo> running = am.getRunningServices(Integer.MAX_VALUE);
        if (running == null) return names;
        String pkg = SdkCore.getAppContext().getPackageName();
        for (android.app.ActivityManager.RunningServiceInfo info : running) {
            if (info.service != null && pkg.equals(info.service.getPackageName())) {
                names.add(info.service.getClassName());
            }
        }
        return names;
    }
}
