package com.bytedance.sdk.openadsdk.core.device;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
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
    /** Names of the started activities; empty means the app is in the background. */
    private final List<String> started = new ArrayList<>();
    private volatile boolean background;
    private volatile WeakReference<Activity> current;
    private volatile ActivityStateListener stateListener;
    private volatile ForegroundListener foregroundListener;

    /** Told of the host's activity steps while registered (one listener at a time). */
    public interface ActivityStateListener {
        void onCreated();

        void onStarted();

        void onResumed();

        void onPaused();

        void onStopped();

        void onDestroyed();
    }

    /** Told when the app comes back to the foreground after all its activities stopped, and when it goes to the background. */
    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }

    /** Sets the one activity-step listener, replacing an earlier one. */
    public void addAdViewRef(ActivityStateListener listener) {
        stateListener = listener;
    }

    /** Drops the activity-step listener (callers do this once it has seen what it waited for). */
    public void onPaused() {
        stateListener = null;
    }

    /** Sets the one foreground listener; null removes it. */
    public void setForegroundListener(ForegroundListener listener) {
        foregroundListener = listener;
    }

    /** The last resumed activity still alive, or null. */
    public Activity getCurrentActivity() {
        WeakReference<Activity> ref = current;
        return ref == null ? null : ref.get();
    }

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

    /** Whether the activity is started and not yet stopped. */
    public boolean isStarted(Activity activity) {
        synchronized (started) {
            return activity != null && started.contains(activity.toString());
        }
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
        ActivityStateListener listener = stateListener;
        if (listener != null) {
            listener.onCreated();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ForegroundListener foreground = foregroundListener;
        if (background && foreground != null) {
            foreground.onForeground();
        }
        synchronized (started) {
            if (!started.contains(activity.toString())) {
                started.add(activity.toString());
                background = false;
            }
        }
        ActivityStateListener listener = stateListener;
        if (listener != null) {
            listener.onStarted();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
        ActivityStateListener listener = stateListener;
        if (listener != null) {
            listener.onResumed();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityStateListener listener = stateListener;
        if (listener != null) {
            listener.onPaused();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        boolean toBackground = false;
        synchronized (started) {
            if (started.remove(activity.toString()) && started.isEmpty()) {
                background = true;
                toBackground = true;
            }
        }
        ForegroundListener foreground = foregroundListener;
        if (toBackground && foreground != null) {
            foreground.onBackground();
        }
        ActivityStateListener listener = stateListener;
        if (listener != null) {
            listener.onStopped();
        }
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
        if (current != null && current.get() == activity) {
            current = null;
        }
        ActivityStateListener listener = stateListener;
        if (listener != null) {
            listener.onDestroyed();
        }
    }
}
