package com.vivo.mobilead.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the app's activities once an ad is requested: it knows the activity on top and whether
 * the app is in the foreground.
 */
public class AppMonitor implements Application.ActivityLifecycleCallbacks {
    private static final AppMonitor INSTANCE = new AppMonitor();
    private volatile boolean initialised;
    private volatile Activity topActivity;
    private volatile int started;

    public static AppMonitor getInstance() {
        return INSTANCE;
    }

    /** Registers once; later calls do nothing. */
    public synchronized void init(Application application) {
        if (initialised || application == null) {
            return;
        }
        initialised = true;
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean isInitialised() {
        return initialised;
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    public boolean isForeground() {
        return started > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        topActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0) {
            started--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (topActivity == activity) {
            topActivity = null;
        }
    }
}
