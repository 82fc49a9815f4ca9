/*
 * Extends the lifecycle recorder to decide which activity counts as current and to turn activity
 * events into ActivityTracker state changes. A resumed activity that Logger3 reports as the main
 * one becomes the main entry; any other resumed activity becomes the fallback. After the tracker
 * has left state 1, each recorded event may push it to 3, 4, 5, 6 or 7. As a listener, this class
 * waits for state 2, then unsubscribes and catches the tracker up from the activities it already
 * knows.
 */
package com.vivo.unionsdk.core.i.c;

import android.app.Activity;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.vivo.unionsdk.Logger3;
import com.vivo.unionsdk.core.i.ActivityTracker;
import com.vivo.unionsdk.core.i.RemoteStore;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

public class ActivityStateTracker extends ActivityRecorder implements RemoteStore {

    /**
     * Both default to 0 until an activity is resumed or restored; a lookup returns null while no
     * entry has that key.
     */
    private int mainActivityHash;
    private int fallbackActivityHash;

    /**
     * Saved entries never overwrite ones already recorded, and a saved entry with code 3 becomes
     * main. Subscribing at the end triggers a replay that calls onStateChanged at least with 1.
     */
    public void restoreActivities(SparseArray<ActivityInfo> savedActivities) {
        for (int i = 0; i < savedActivities.size(); i++) {
            int hashCode = savedActivities.keyAt(i);
            String msg = decrypt_string.decrypt(new int[]{49582, 220, 203, 205, 193, 220, 202, 142, 222, 220, 203, 216, 142, 207, 205, 218, 199, 216, 199, 218, 215, 142}) + hashCode;
            LOG.d(decrypt_string.decrypt(new int[]{3413, 20, 54, 33, 60, 35, 60, 33, 44, 6, 33, 52, 33, 48, 7, 48, 54, 58, 39, 49, 48, 39}), msg);
            if (activities.get(hashCode) == null) {
                activities.put(hashCode, savedActivities.valueAt(i));
                if (savedActivities.valueAt(i).mState == 3) {
                    mainActivityHash = hashCode;
                }
            }
        }

        ActivityTracker.getInstance().addListener(this);
    }

    /**
     * Prefers the main entry, then the fallback; returns null when neither is still in the map,
     * for instance after both were destroyed.
     */
    public Activity getCurrentActivity() {
        ActivityInfo mainActivity = activities.get(mainActivityHash);
        String msg = decrypt_string.decrypt(new int[]{14421, 62, 48, 44, 104}) + mainActivityHash + decrypt_string.decrypt(new int[]{37026, 142, 130, 195, 193, 214, 203, 212, 203, 214, 219, 159}) + mainActivity;
        LOG.d(decrypt_string.decrypt(new int[]{41006, 111, 77, 90, 71, 88, 71, 90, 87, 125, 90, 79, 90, 75, 124, 75, 77, 65, 92, 74, 75, 92}), msg);
        if (mainActivity != null) {
            return mainActivity.mActivity;
        } else {
            ActivityInfo fallbackActivityInfo = activities.get(fallbackActivityHash);
            return fallbackActivityInfo != null ? fallbackActivityInfo.mActivity : null;
        }

    }

    @Override
    protected void recordActivity(Activity activity, int state) {
        final String TAG = decrypt_string.decrypt(new int[]{16516, 197, 231, 240, 237, 242, 237, 240, 253, 215, 240, 229, 240, 225, 214, 225, 231, 235, 246, 224, 225, 246});

        final int activityHash = activity.hashCode();
        // Checked before the super call, so it is true for whatever event arrives while the map is
        // empty, not only for a creation.
        final boolean isFirstCreated = activities.size() == 0;
        boolean isAppPaused = false;
        boolean isAppStopped = false;

        if (state == 3) {
            if (Logger3.isMainActivity(activity.getClass().getCanonicalName())) {
                LOG.d(TAG, decrypt_string.decrypt(new int[]{960, 165, 174, 179, 181, 178, 165, 224, 178, 165, 179, 181, 173, 165, 164}));
                mainActivityHash = activityHash;
            } else {
                LOG.d(TAG, decrypt_string.decrypt(new int[]{35582, 155, 144, 141, 139, 140, 155, 222, 142, 159, 139, 141, 155, 154}));
                fallbackActivityHash = activityHash;
            }
        } else {
            // Only a pause or stop of the main activity marks the app as going to the background.
            if (mainActivityHash == activityHash && state == 5) {
                LOG.d(TAG, decrypt_string.decrypt(new int[]{25771, 219, 217, 206, 207, 194, 200, 223, 139, 216, 223, 196, 219}));
                isAppStopped = true;
            } else if (mainActivityHash == activityHash && state == 4) {
                LOG.d(TAG, decrypt_string.decrypt(new int[]{21051, 75, 73, 94, 95, 82, 88, 79, 27, 75, 90, 78, 72, 94}));
                isAppPaused = true;
            }
        }

        LOG.i(TAG, decrypt_string.decrypt(new int[]{31426, 176, 167, 161, 173, 176, 166, 238, 226, 169, 167, 187, 226, 255, 226}) + activityHash + decrypt_string.decrypt(new int[]{28876, 224, 236, 160, 165, 170, 169, 236, 241, 236}) + state);
        super.recordActivity(activity, state);

        // While the tracker is still at 1, events are only recorded.
        if (ActivityTracker.getInstance().getState() == 1) {
            return;
        }

        // When several transitions apply, the later ones win. E.g. the main activity paused while
        // the tracker is at 4 gives setState(5), and destroying the last remaining activity
        // empties the map and ends at 6.
        if (isFirstCreated) {
            ActivityTracker.getInstance().setState(3);
        }

        if (isAppStopped) {
            ActivityTracker.getInstance().setState(7);
        }

        if (isAppPaused) {
            ActivityTracker.getInstance().setState(5);
        } else if (state == 3 && Logger3.isMainActivity(activity.getClass().getCanonicalName())) {
            ActivityTracker.getInstance().setState(4);
        }

        if (activities.size() == 0) {
            ActivityTracker.getInstance().setState(6);
        }
    }

    /**
     * Acts once: after handling 2 it stops listening. With a resumed main activity recorded, it
     * sets 3 and then 4.
     */
    @Override
    public void onStateChanged(int state) {
        if (state == 2) {
            ActivityTracker.getInstance().removeListener(this);
            if (activities.size() > 0) {
                ActivityTracker.getInstance().setState(3);
            }

            if (activities.get(mainActivityHash) != null) {
                ActivityTracker.getInstance().setState(4);
            }
        }
    }
}
