/*
 * Tracks whether the app has a visible activity by registering lifecycle callbacks on the
 * Application passed to init, and keeps the most recently resumed activity. The callbacks record
 * the hash of the activity last started, resumed or paused. A start or resume while that hash is
 * zero counts as entering the foreground, and stopping the activity whose hash is recorded resets
 * it to zero and counts as leaving. Each transition sets state and posts a pass over the listener
 * list through AdValidator, dropping listeners that ask to be removed; additions and removals are
 * posted through AdValidator as well.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityTracker2 {
    private Context appContext;
    /**
     * Last resumed activity; it is cleared only when that same activity stops, so resuming B and
     * then stopping A leaves B here.
     */
    private volatile Activity currentActivity;
    /**
     * True while a dispatch pass is inside its loop; addListener and removeListener read it to
     * choose AdValidator.post over runOnUiThread for their change.
     */
    private volatile boolean dispatching;
    /**
     * Zero means no visible activity; a start or resume seen while it is zero triggers
     * dispatchForeground.
     */
    private int lastActivityHash;
    private final List<ActivityTracker2.Listener> listeners = new ArrayList<>();
    /**
     * Stays -1 until the first resumed activity that has an intent, then becomes 0 if that intent
     * has no source bounds or 1 if it has them; it is never reset afterwards.
     */
    private volatile int sourceBoundsState = -1;
    /**
     * Holds one of the State values; it starts UNKNOWN and is resolved either by a dispatch or
     * lazily in isForeground.
     */
    private volatile int state;
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * Only Holder calls this; the callbacks built here take effect only after init registers them.
     */
    private ActivityTracker2() {
        this.state = ActivityTracker2.State.UNKNOWN;
        this.lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle bundle) {
                ActivityTracker2.this.logEvent(decrypt_string.decrypt(new int[]{6208, 47, 46, 1, 35, 52, 41, 54, 41, 52, 57, 3, 50, 37, 33, 52, 37, 36}), activity);
            }

            public void onActivityDestroyed(Activity activity) {
                ActivityTracker2.this.logEvent(decrypt_string.decrypt(new int[]{3810, 141, 140, 163, 129, 150, 139, 148, 139, 150, 155, 166, 135, 145, 150, 144, 141, 155, 135, 134}), activity);
            }

            public void onActivityPaused(Activity activity) {
                ActivityTracker2.this.logEvent(decrypt_string.decrypt(new int[]{23627, 36, 37, 10, 40, 63, 34, 61, 34, 63, 50, 27, 42, 62, 56, 46, 47}), activity);
                // Records a paused activity when none is tracked, for example when tracking began
                // after that activity had already started, so its later onActivityStopped can
                // still match and dispatch background.
                if (ActivityTracker2.this.lastActivityHash == 0 && activity != null) {
                    ActivityTracker2.this.lastActivityHash = activity.hashCode();
                }
            }

            public void onActivityResumed(Activity activity) {
                ActivityTracker2.this.logEvent(decrypt_string.decrypt(new int[]{32967, 168, 169, 134, 164, 179, 174, 177, 174, 179, 190, 149, 162, 180, 178, 170, 162, 163}), activity);
                ActivityTracker2.this.currentActivity = activity;
                // The previous hash is read before it is overwritten so that a resume after a full
                // stop (hash 0) still reports foreground.
                int hashCode = ActivityTracker2.this.lastActivityHash;
                if (activity != null) {
                    ActivityTracker2.this.lastActivityHash = activity.hashCode();
                }
                if (hashCode == 0) {
                    ActivityTracker2.this.dispatchForeground();
                }
                // Checked on every resume but assigned at most once, because it stops being
                // negative after the first assignment.
                if (ActivityTracker2.this.sourceBoundsState < 0 && ActivityTracker2.this.currentActivity != null && ActivityTracker2.this.currentActivity.getIntent() != null) {
                    ActivityTracker2.this.sourceBoundsState = ActivityTracker2.this.currentActivity.getIntent().getSourceBounds() == null ? 0 : 1;
                }
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            public void onActivityStarted(Activity activity) {
                ActivityTracker2.this.logEvent(decrypt_string.decrypt(new int[]{65343, 80, 81, 126, 92, 75, 86, 73, 86, 75, 70, 108, 75, 94, 77, 75, 90, 91}), activity);
                int hashCode = ActivityTracker2.this.lastActivityHash;
                // A null activity keeps the previous hash, so a null start never reports
                // foreground by itself.
                ActivityTracker2.this.lastActivityHash = activity != null ? activity.hashCode() : hashCode;
                if (hashCode == 0) {
                    ActivityTracker2.this.dispatchForeground();
                }
            }

            public void onActivityStopped(Activity activity) {
                ActivityTracker2.this.logEvent(decrypt_string.decrypt(new int[]{31436, 163, 162, 141, 175, 184, 165, 186, 165, 184, 181, 159, 184, 163, 188, 188, 169, 168}), activity);
                if (ActivityTracker2.this.currentActivity == activity) {
                    ActivityTracker2.this.currentActivity = null;
                }
                // Example: A starts (0 → A, foreground), B starts (A → B, no dispatch), A stops (A
                // ≠ B, nothing), B stops (B → 0, background).
                if (activity != null && activity.hashCode() == ActivityTracker2.this.lastActivityHash) {
                    ActivityTracker2.this.lastActivityHash = 0;
                    ActivityTracker2.this.dispatchBackground();
                }
            }
        };
    }

    private void logEvent(final String eventName, Activity activity) {
    }

    public static ActivityTracker2 getInstance() {
        return ActivityTracker2.Holder.INSTANCE;
    }

    /**
     * The state changes at once on the calling thread, while listeners are visited later inside
     * the posted task.
     */
    private void dispatchBackground() {
        this.state = ActivityTracker2.State.BACKGROUND;

        AdValidator.runOnUiThread(new Runnable() {
            public void run() {
                Iterator iterator = ActivityTracker2.this.listeners.iterator();

                while (iterator.hasNext()) {
                    ActivityTracker2.Listener listener = (ActivityTracker2.Listener) iterator.next();
                    // The flag is set around each listener's callback so that add or remove calls
                    // made from inside the callback are deferred through post rather than changing
                    // the list mid-loop.
                    ActivityTracker2.this.dispatching = true;
                    if (listener.shouldRemoveOnBackground()) {
                        // Removal goes through the iterator so the loop can continue over the
                        // remaining listeners.
                        iterator.remove();
                    }

                    ActivityTracker2.this.dispatching = false;
                }

            }
        });
    }

    private void dispatchForeground() {
        // Mirrors dispatchBackground, but asks shouldRemoveOnForeground instead.
        this.state = ActivityTracker2.State.FOREGROUND;

        AdValidator.runOnUiThread(new Runnable() {
            public void run() {
                Iterator iterator = ActivityTracker2.this.listeners.iterator();

                while (iterator.hasNext()) {
                    ActivityTracker2.Listener listener = (ActivityTracker2.Listener) iterator.next();
                    ActivityTracker2.this.dispatching = true;
                    if (listener.shouldRemoveOnForeground()) {
                        iterator.remove();
                    }

                    ActivityTracker2.this.dispatching = false;
                }

            }
        });
    }

    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    /**
     * Only an Application context gets the callbacks; any other context is stored for
     * DeviceStateUtil, and state then stays UNKNOWN until isForeground resolves it.
     */
    public void init(Context ctx) {
        this.appContext = ctx;
        if (ctx instanceof Application) {
            ((Application) ctx).registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        }

    }

    /**
     * Null is ignored, and duplicates are skipped by the contains check that runs inside the task
     * rather than at call time.
     */
    public void addListener(final ActivityTracker2.Listener listener) {
        if (listener != null) {
            Runnable addtask = new Runnable() {
                public void run() {
                    if (!ActivityTracker2.this.listeners.contains(listener)) {
                        ActivityTracker2.this.listeners.add(listener);
                    }

                }
            };
            // while listeners are being dispatched, defer the change to avoid modifying the list mid-iteration
            if (this.dispatching) {
                AdValidator.post(addtask);
            } else {
                AdValidator.runOnUiThread(addtask);
            }

        }
    }

    public boolean addTimeoutListener(final ActivityTracker2.TimeoutListener listener) {
        // Refuses with false only when both this tracker and DeviceStateUtil report the app as not
        // in the foreground.
        if (!this.isForeground() && !DeviceStateUtil.isInForeground(this.appContext)) {
            return false;
        } else {
            this.addListener(listener);
            // The delay is an integer store setting with a default of 2000, passed unchanged to
            // postDelayed.
            long timeout = (long) PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{44679, 228, 230, 229, 243}), 2000);
            AdValidator.postDelayed(new Runnable() {
                public void run() {
                    // remove returns true only if the listener is still registered, so onTimeout
                    // fires only when no dispatch or removeListener has dropped it before the
                    // delay ends.
                    if (listener != null && ActivityTracker2.this.listeners.remove(listener)) {
                        listener.onTimeout();
                    }

                }
            }, timeout);
            return true;
        }
    }

    public void removeListener(final ActivityTracker2.Listener listener) {
        if (listener != null) {
            Runnable removetask = new Runnable() {
                public void run() {
                    ActivityTracker2.this.listeners.remove(listener);
                }
            };
            if (this.dispatching) {
                AdValidator.post(removetask);
            } else {
                AdValidator.runOnUiThread(removetask);
            }

        }
    }

    /**
     * An UNKNOWN state is replaced once by DeviceStateUtil's answer; after that, only the
     * lifecycle dispatches change it.
     */
    public boolean isForeground() {
        if (this.state == ActivityTracker2.State.UNKNOWN) {
            this.state = DeviceStateUtil.isInForeground(this.appContext) ? ActivityTracker2.State.FOREGROUND : ActivityTracker2.State.BACKGROUND;
        }

        return this.state == ActivityTracker2.State.FOREGROUND;
    }

    private static class Holder {
        /**
         * Created by class initialisation of Holder on the first getInstance call.
         */
        private static final ActivityTracker2 INSTANCE = new ActivityTracker2();
    }

    static class State {
        static int UNKNOWN = -1;
        static int BACKGROUND = 0;
        static int FOREGROUND = 1;
    }

    /**
     * The boolean results decide whether the listener is dropped after a transition; a listener
     * that returns false for both stays registered until removed.
     */
    public interface Listener {
        boolean shouldRemoveOnForeground();

        boolean shouldRemoveOnBackground();
    }

    public interface TimeoutListener extends ActivityTracker2.Listener {
        void onTimeout();
    }
}
