/*
 * Keeps a map from each live Activity's hash code to an ActivityInfo that carries the activity's
 * latest lifecycle code. Application-wide lifecycle callbacks feed recordActivity, which inserts,
 * updates or removes entries. Subclasses override recordActivity to act on the same events.
 */
package com.vivo.unionsdk.core.i.c;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

public class ActivityRecorder {

    /**
     * Keyed by activity.hashCode(); subclasses read and fill this map directly.
     */
    protected SparseArray<ActivityInfo> activities = new SparseArray<>();

    // Lifecycle state codes: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            recordActivity(activity, 1);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            recordActivity(activity, 6);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            recordActivity(activity, 4);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            recordActivity(activity, 3);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            recordActivity(activity, 2);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            recordActivity(activity, 5);
        }
    };

    /**
     * The application context must be an Application, or the cast throws ClassCastException.
     */
    public void register(Context context) {
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Removal works because the same callbacks object registered above is passed back.
     */
    public void unregister(Context context) {
        Application application = (Application) context.getApplicationContext();
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Destroyed (6) drops the entry, so the map holds only activities not yet destroyed; any other
     * code updates an existing entry in place or creates a new one. E.g. created and then resumed
     * leaves one entry with code 3.
     */
    protected void recordActivity(Activity activity, int state) {
        final String TAG = decrypt_string.decrypt(new int[]{41198, 175, 141, 154, 135, 152, 135, 154, 151, 172, 143, 157, 139, 188, 139, 141, 129, 156, 138, 139, 156});
        final int activityHash = activity.hashCode();
        final String msg = decrypt_string.decrypt(new int[]{48300, 222, 201, 207, 195, 222, 200, 140, 205, 207, 216, 197, 218, 197, 216, 213, 140}) + activityHash + decrypt_string.decrypt(new int[]{21443, 239, 227}) + state;
        LOG.d(TAG, msg);

        if (state == 6) {
            activities.remove(activityHash);
        } else {
            if (activities.get(activityHash) != null) {
                activities.get(activityHash).mState = state;
            } else {
                activities.put(activityHash, new ActivityInfo(activity, state));
            }
        }
    }

    /**
     * Returns the live map, so callers see later updates and can alter the map.
     */
    public SparseArray<ActivityInfo> getActivities() {
        return activities;
    }
}
