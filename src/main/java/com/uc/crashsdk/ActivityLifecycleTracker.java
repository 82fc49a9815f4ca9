/*
 * Records each activity's visibility from Android lifecycle callbacks into the shared map
 * CrashGuard.activityStates, with 1 for visible and 2 for not visible. Started and resumed mark an
 * activity visible; created, paused and stopped mark it not visible; destroyed removes its entry.
 * After each change, while holding the map's lock, updateForeground works out whether any activity
 * is visible and whether the map is empty. It calls CrashGuard only when either answer flips.
 */
package com.uc.crashsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.common.decrypt_string;
import com.uc.crashsdk.file.Logger2;

import java.util.Iterator;
import java.util.Map;

final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Last foreground state reported to CrashGuard; starts false, so the first visible activity
     * triggers a report.
     */
    private boolean foreground = false;
    /**
     * Last reported emptiness; starts false, so an empty map at the first update fires
     * onAllActivitiesGone.
     */
    private boolean noActivities = false;

    ActivityLifecycleTracker() {
    }

    public final void onActivityCreated(Activity activity, Bundle bundle) {
        trackActivity(activity, 2);
    }

    public final void onActivityStarted(Activity activity) {
        trackActivity(activity, 1);
    }

    public final void onActivityResumed(Activity activity) {
        trackActivity(activity, 1);
    }

    public final void onActivityPaused(Activity activity) {
        trackActivity(activity, 2);
    }

    public final void onActivityStopped(Activity activity) {
        trackActivity(activity, 2);
    }

    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public final void onActivityDestroyed(Activity activity) {
        if (CrashConfig2.isAutoDetectLifeCycle()) {
            CrashGuard.ensureInitialized();
            // Locks the same map as trackActivity, so the iteration in updateForeground never
            // overlaps these put and remove calls.
            synchronized (CrashGuard.activityStates) {
                CrashGuard.activityStates.remove(activity);
                updateForeground(2);
            }
        }
    }

    // state 1 = visible, 2 = not visible
    private void trackActivity(Activity activity, int state) {
        if (1 == state) {
            CrashGuard.currentActivityName = activity.getComponentName().flattenToShortString();
        } else {
            // Any non-visible transition replaces the name with one fixed value.
            CrashGuard.currentActivityName = decrypt_string.decrypt(new int[]{40231});
        }
        // Runs before the auto-detect check, so the name is reported even when tracking is off.
        CrashGuard.onCurrentActivityChanged();
        if (CrashConfig2.isAutoDetectLifeCycle()) {
            CrashGuard.ensureInitialized();
            synchronized (CrashGuard.activityStates) {
                CrashGuard.activityStates.put(activity, Integer.valueOf(state));
                updateForeground(state);
            }
        }
    }

    private void updateForeground(int state) {
        boolean isForeground = false;
        if (CrashConfig.shouldSkipLifecycleUpdate()) {
            Logger2.info(decrypt_string.decrypt(new int[]{23880, 43, 58, 41, 59, 32, 59, 44, 35}), decrypt_string.decrypt(new int[]{40081, 202, 221, 248, 247, 244, 210, 232, 242, 253, 244, 204, 177, 248, 246, 255, 254, 227, 244, 177, 226, 229, 240, 229, 244, 177, 242, 249, 240, 255, 246, 244, 177, 230, 249, 248, 253, 244, 177, 242, 227, 240, 226, 249, 248, 255, 246}));
            // Both flags stay unchanged here, so the next update compares against older state.
            return;
        }
        if (1 == state) {
            isForeground = true;
        }
        // Example: A pauses (2) while B is resumed (1); the loop finds B, so foreground stays true
        // and nothing is reported.
        if (!isForeground) {
            // foreground if any tracked activity is still visible
            Iterator<Map.Entry<Activity, Integer>> it = CrashGuard.activityStates.entrySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Integer value = it.next().getValue();
                if (value != null && value.intValue() == 1) {
                    isForeground = true;
                    break;
                }
            }
        }
        if (this.foreground != isForeground) {
            CrashGuard.onForegroundChanged(isForeground);
            this.foreground = isForeground;
        }
        boolean isEmpty = CrashGuard.activityStates.isEmpty();
        // Destroying the last activity flips this flag to true and reports once; a new activity
        // resets it silently.
        if (this.noActivities != isEmpty) {
            if (isEmpty) {
                CrashGuard.onAllActivitiesGone();
            }
            this.noActivities = isEmpty;
        }
    }
}
