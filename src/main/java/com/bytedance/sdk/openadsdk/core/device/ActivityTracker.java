package com.bytedance.sdk.openadsdk.core.device;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Follows the host's live activities once registered on the application: which ones exist, and
 * runs the callbacks a caller attached to an activity when that activity is destroyed.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private final Map<Activity, List<Runnable>> live = new WeakHashMap<>();
    private boolean registered;

    public synchronized void register(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        if (registered || !(app instanceof Application)) {
            return;
        }
        ((Application) app).registerActivityLifecycleCallbacks(this);
        registered = true;
    }

    public synchronized boolean isTracking(Activity activity) {
        return activity != null && live.containsKey(activity);
    }

    /** Runs callback when activity is destroyed; an untracked activity gets nothing. */
    public synchronized void addDestroyCallback(Activity activity, Runnable callback) {
        List<Runnable> callbacks = live.get(activity);
        if (callbacks != null && callback != null) {
            callbacks.add(callback);
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        live.put(activity, new ArrayList<Runnable>());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        List<Runnable> callbacks;
        synchronized (this) {
            callbacks = live.remove(activity);
        }
        if (callbacks != null) {
            for (Runnable r : callbacks) {
                r.run();
            }
        }
    }
}
