/*
 * Pins an activity to the orientation it is showing and later restores the orientation it had
 * requested before. lockOrientation records the activity's original request in a weak map, but
 * only when that request lets the orientation change. restoreOrientations puts every recorded
 * request back and empties the map, so calls pair up as lock then restore. The try variants wrap
 * each call and log an IllegalStateException instead of throwing it.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;

import com.common.decrypt_string;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class OrientationLocker {
    /**
     * Requests that leave the orientation free to change; FULL_USER exists only from API 18 and is
     * added there. Only activities whose current request is in this set get locked.
     */
    private static final Set<Integer> allowedOrientations = Collections.unmodifiableSet(
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ?
                    new HashSet<>(Arrays.asList(
                            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                            ActivityInfo.SCREEN_ORIENTATION_USER,
                            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR,
                            ActivityInfo.SCREEN_ORIENTATION_FULL_USER
                    )) :
                    new HashSet<>(Arrays.asList(
                            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                            ActivityInfo.SCREEN_ORIENTATION_USER,
                            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    ))
    );

    /**
     * Weak keys let a locked activity be garbage collected without a restore; each value is the
     * orientation the activity had requested before locking.
     */
    private Map<Activity, Integer> lockedOrientations = new WeakHashMap<Activity, Integer>(1);

    private boolean isOrientationLockSupported() {
        // Reverse orientations are chosen only above API 8; on older levels the lock falls back to
        // plain landscape or portrait.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO;
    }

    public void tryLockOrientation(Activity activity) {
        try {
            lockOrientation(activity);
        } catch (IllegalStateException e) {
            Logger2.error(decrypt_string.decrypt(new int[]{21346, 14, 13, 1, 9, 45, 16, 11, 7, 12, 22, 3, 22, 11, 13, 12, 66, 7, 26, 1, 7, 18, 22, 11, 13, 12}), e);
        }
    }

    public void tryRestoreOrientations() {
        try {
            restoreOrientations();
        } catch (IllegalStateException e) {
            Logger2.error(decrypt_string.decrypt(new int[]{52258, 87, 76, 110, 77, 65, 73, 109, 80, 75, 71, 76, 86, 67, 86, 75, 77, 76, 2, 71, 90, 65, 71, 82, 86, 75, 77, 76}), e);
        }
    }

    public void lockOrientation(Activity activity) {
        int currentRequestedOrientation = activity.getRequestedOrientation();
        // A second lock call on the same activity sees the fixed orientation set by the first,
        // which is not in the set, so it does nothing and the original request is kept.
        if (allowedOrientations.contains(currentRequestedOrientation)) {
            int activityOrientation = activity.getResources().getConfiguration().orientation;
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();

            Logger2.debugArgs(decrypt_string.decrypt(new int[]{26793, 202, 198, 199, 207, 192, 206, 137, 230, 251, 224, 236, 231, 253, 232, 253, 224, 230, 231, 148})
                            + (activityOrientation == Configuration.ORIENTATION_LANDSCAPE ? decrypt_string.decrypt(new int[]{22512, 156, 145, 158, 148, 131, 147, 145, 128, 149}) : decrypt_string.decrypt(new int[]{56177, 1, 16, 5, 3}))
                            + decrypt_string.decrypt(new int[]{22722, 226, 203, 226, 176, 173, 182, 163, 182, 171, 173, 172, 248}) + rotation,
                    new Object[0]
            );

            // Display rotation picks normal or reverse: a landscape configuration at rotation 180
            // or 270 becomes reverse landscape, and a portrait one at 180 or 90 becomes reverse
            // portrait; rotation 0 always gives the plain orientation.
            if (activityOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (isOrientationLockSupported() && (rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {
                if (isOrientationLockSupported() && (rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_90)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
            lockedOrientations.put(activity, currentRequestedOrientation);
        }
    }

    public void restoreOrientations() {
        if (lockedOrientations == null) {
            Logger2.debug(decrypt_string.decrypt(new int[]{54760, 160, 135, 132, 140, 129, 134, 143, 169, 139, 156, 129, 158, 129, 156, 145, 167, 154, 129, 141, 134, 156, 137, 156, 129, 135, 134, 165, 137, 152, 200, 134, 157, 132, 132}));
            return;
        }

        // More than one locked activity is only logged; all of them are still restored.
        if (lockedOrientations.size() > 1) {
            Logger2.debug(decrypt_string.decrypt(new int[]{40242, 122, 93, 94, 86, 91, 92, 85, 115, 81, 70, 91, 68, 91, 70, 75, 125, 64, 91, 87, 92, 70, 83, 70, 91, 93, 92, 127, 83, 66, 18, 91, 65, 18, 90, 93, 94, 86, 91, 92, 85, 18, 127, 93, 64, 87, 18, 70, 90, 83, 92, 18, 93, 92, 87, 18, 87, 92, 70, 64, 75}));
        }

        for (Activity activity : lockedOrientations.keySet()) {
            if (activity != null) {
                activity.setRequestedOrientation(lockedOrientations.get(activity));
            }
        }
        // Clearing lets the next lock start fresh, and a restore with an empty map does nothing.
        lockedOrientations.clear();
    }
}
