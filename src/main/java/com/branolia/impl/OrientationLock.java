/*
 * Sets an activity's requested screen orientation when an ad is shown. The constructor takes the
 * current display rotation and works out whether the device is a tablet and whether that tablet's
 * natural orientation is landscape. It then precomputes the orientation that matches the current
 * rotation. applyAdOrientation locks to that orientation, or maps the ad's portrait or landscape
 * setting to a normal or reversed orientation. All state is fixed at construction, so a rotation
 * made afterwards is not seen.
 */
package com.branolia.impl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Surface;

import com.branolia.impl.sdk.ad.Ad;
import com.branolia.sdk.AppLovinSdkUtils;

public class OrientationLock {
    private final Activity activity;

    /**
     * Surface rotation read once when the lock is created.
     */
    private final int rotation;

    /**
     * -1 when the rotation is not one of the four Surface constants; applyAdOrientation then falls
     * back to the ad's orientation.
     */
    private final int targetOrientation;

    private final boolean tablet;

    /**
     * True only for tablets whose natural orientation is landscape; it selects the other rotation
     * table in mapRotation and the other reversal rule in applyOrientation.
     */
    private final boolean reversedTablet;

    public OrientationLock(Activity activity) {
        this.activity = activity;
        this.rotation = AlertDialogHelper.getDisplayRotation(activity);
        this.tablet = AppLovinSdkUtils.isTablet(activity);
        this.reversedTablet = (this.tablet && Configuration.ORIENTATION_LANDSCAPE == getNaturalOrientation(activity));
        // Must follow the reversedTablet assignment because mapRotation reads that field; computed
        // earlier, it would still hold its default false.
        this.targetOrientation = mapRotation(this.rotation, this.tablet);
    }

    /**
     * On a landscape-natural tablet ROTATION_0 gives LANDSCAPE, 90 REVERSE_PORTRAIT, 180
     * REVERSE_LANDSCAPE and 270 PORTRAIT. Otherwise 0 gives PORTRAIT, 90 LANDSCAPE, 180
     * REVERSE_PORTRAIT and 270 REVERSE_LANDSCAPE. Any other value gives -1.
     */
    private int mapRotation(int surfaceRotation, boolean isTablet) {
        return (isTablet && this.reversedTablet) ? ((surfaceRotation == Surface.ROTATION_0) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ((surfaceRotation == Surface.ROTATION_90) ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT : ((surfaceRotation == Surface.ROTATION_180) ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ((surfaceRotation == Surface.ROTATION_270) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : -1)))) : ((surfaceRotation == Surface.ROTATION_0) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ((surfaceRotation == Surface.ROTATION_90) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ((surfaceRotation == Surface.ROTATION_180) ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT : ((surfaceRotation == Surface.ROTATION_270) ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : -1))));
    }

    // Returns 2 when the device's natural orientation is landscape, otherwise 1.
    private static int getNaturalOrientation(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        int displayRotation = AlertDialogHelper.getWindowManager(context).getDefaultDisplay().getRotation();
        // Landscape is returned when the screen is landscape at rotation 0 or 180, or portrait at
        // rotation 90 or 270. For example, a device at ROTATION_90 whose configuration is portrait
        // gives ORIENTATION_LANDSCAPE.
        if ((displayRotation != Surface.ROTATION_0 && displayRotation != Surface.ROTATION_180 || configuration.orientation != Configuration.ORIENTATION_LANDSCAPE)
                && (displayRotation != Surface.ROTATION_90 && displayRotation != Surface.ROTATION_270 || configuration.orientation != Configuration.ORIENTATION_PORTRAIT)) {
            return Configuration.ORIENTATION_PORTRAIT;
        }
        return Configuration.ORIENTATION_LANDSCAPE;
    }

    private void setOrientation(int orientation) {
        // Any Throwable from setRequestedOrientation is swallowed, so a failed request never
        // reaches the callers of applyAdOrientation.
        try {
            this.activity.setRequestedOrientation(orientation);
        } catch (Throwable throwable) {}
    }

    /**
     * Picks the normal or reversed form of the ad's orientation from the stored rotation. For a
     * portrait ad, ROTATION_180 gives REVERSE_PORTRAIT on other devices and ROTATION_90 does on a
     * landscape-natural tablet. For a landscape ad, ROTATION_270 gives REVERSE_LANDSCAPE on other
     * devices and ROTATION_180 does on such a tablet. Any other ad orientation value changes
     * nothing.
     */
    private void applyOrientation(Ad.AdLoadState adOrientation) {
        if (adOrientation == Ad.AdLoadState.PORTRAIT) {
            if (this.tablet && this.reversedTablet) {
                if (this.rotation == Surface.ROTATION_90) {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                } else {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else {
                if (this.rotation == Surface.ROTATION_180) {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                } else {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        } else if (adOrientation == Ad.AdLoadState.LANDSCAPE) {
            if (this.tablet && this.reversedTablet) {
                if (this.rotation == Surface.ROTATION_180) {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {
                if (this.rotation == Surface.ROTATION_270) {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }
    }

    public void applyAdOrientation(Ad ad) {
        // The precomputed orientation is used only when the ad asks to keep the current
        // orientation and the rotation was recognised; otherwise the ad's own orientation decides.
        if (!ad.shouldLockCurrentOrientation() || this.targetOrientation == -1) {
            applyOrientation(ad.getOrientation());
        } else {
            setOrientation(this.targetOrientation);
        }
    }
}
