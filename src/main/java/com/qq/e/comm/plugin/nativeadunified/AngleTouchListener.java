/*
 * Decides whether a touch on an ad view counts as a click, using a touch state read from the ad
 * data. In states 0 and 1 every release clicks, and state 1 may then drop itself to 0; in state 2
 * a release clicks only if the direction from press to release lies in a configured angle range.
 * For states above 0 a press asks parents not to intercept, and in state 2 a move past the
 * distance threshold in a direction outside the ranges hands the gesture back to them.
 */
package com.qq.e.comm.plugin.nativeadunified;

import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdItem3;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.dl.util.DisplayUtil;
import com.qq.e.dl.view.touch.TouchInterceptor;

import org.json.JSONArray;

public class AngleTouchListener implements View.OnTouchListener {

    private boolean touchDisabled;
    private boolean touchMoved;
    private final ActivityTracker callback;
    private final int adType;
    private final AdInfo2 adData;
    private int touchState;
    /**
     * Flattened [start, end] degree pairs, rangeCount pairs in all; left empty without an angle
     * configuration, in which case isInAngleRange always returns false.
     */
    private int[] angleRanges = new int[0];
    private int rangeCount;
    private float downX;
    private float downY;

    public AngleTouchListener(AdInfo2 adData, int adType, ActivityTracker callback) {
        this.adData = adData;
        // adType is converted from dp to px and then serves as the distance in pixels a move must
        // exceed before its direction is checked.
        this.adType = DisplayUtil.dp2px(adType);
        this.callback = callback;
        this.touchState = adData.getTouchMode();
        AdItem3 adi = adData.getAngleConfig();
        if (adi != null) {
            JSONArray angleParams = adi.getAngleRanges();
            // An odd-length array still yields a last pair: 5 entries give (5 + 1) / 2 = 3 ranges,
            // and the missing sixth value falls back to 360 through optInt.
            rangeCount = angleParams == null ? 0 : (angleParams.length() + 1) / 2;

            if (rangeCount > 0) {
                angleRanges = new int[rangeCount * 2];
                for (int i = 0; i < rangeCount; i++) {
                    angleRanges[i * 2] = rangeCount > 0 ? angleParams.optInt(i * 2, 0) : 0;
                    angleRanges[i * 2 + 1] = rangeCount > 0 ? angleParams.optInt(i * 2 + 1, 360) : 360;
                }
            }
        }
    }

    private void handleTouchUp() {
        // When the ad data asks for it, a click drops the listener to state 0, so later releases
        // click without any angle check, and the interaction callback, if set, is told.
        if (adData.isTouchModeResetAfterClick()) {
            this.touchState = 0;
            com.qq.e.comm.plugin.nativeadunified.interaction.InteractionCallback interactionCallback =
                    this.callback.interactionCallback;
            if (interactionCallback != null) {
                interactionCallback.onTouchModeReset();
            }
        }
    }

    public void disable() {
        this.touchDisabled = true;
    }

    /**
     * The angle is measured from the press point with atan2 and shifted into 0..360; screen y
     * grows downward, so a move of (0, 10) gives 90 degrees and (0, -10) gives -90 + 360 = 270.
     */
    private boolean isInAngleRange(float x, float y) {
        float moveX = x - downX;
        float moveY = y - downY;
        double degrees;
        if ((moveX == 0) && (moveY == 0)) {
            degrees = Double.NaN;
        } else {
            degrees = Math.atan2(moveY, moveX) / Math.PI * 180;
            if (degrees < 0) {
                degrees += 360;
            }
        }
        for (int i = 0; i < this.rangeCount; i++) {
            int pos = i * 2;
            // No movement has no direction and counts as in range, but only when at least one
            // range exists, since the check sits inside the loop.
            if (Double.isNaN(degrees)) {
                return true;
            }
            boolean isInRange1 = angleRanges[pos] < angleRanges[pos + 1]
                    && degrees >= angleRanges[pos]
                    && degrees <= angleRanges[pos + 1];
            // a range whose start is not below its end wraps around 0 degrees
            boolean isInRange2 = angleRanges[pos] >= angleRanges[pos + 1]
                    && (degrees >= angleRanges[pos]
                    || degrees <= angleRanges[pos + 1]);
            if (isInRange1 || isInRange2) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unconsumed so the view's own handling runs.
        if (touchDisabled) {
            return false;
        }
        boolean handled = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchMoved = false;
                downX = event.getX();
                downY = event.getY();

                // Once set to 0 here the state is never raised again, so later gestures stay plain
                // clicks too.
                if (adData.isTouchModeDisabled()) {
                    touchState = 0;
                }
                if (touchState > 0) {
                    TouchInterceptor.setDisallowIntercept(v, true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The direction is judged once per gesture, on the first move past the threshold:
                // with a 20 px threshold a move of (12, 16) has distance 20 and is not yet past
                // it.
                if (touchState == 2 && !touchMoved) {
                    float diffY = event.getY() - downY;
                    float diffX = event.getX() - downX;
                    double diffDistance = Math.hypot(diffX, diffY);
                    Logger2.debugArgs(decrypt_string.decrypt(new int[]{7346, 223, 221, 196, 219, 220, 213, 146, 194, 192, 221, 209, 215, 193, 193, 146, 214, 215, 198, 215, 209, 198, 146, 214, 215, 222, 198, 211, 146, 202, 146, 143, 146, 151, 156, 128, 212, 158, 146, 214, 215, 222, 198, 211, 146, 203, 146, 143, 146, 151, 156, 128, 212, 158, 146, 218, 203, 194, 221, 198, 146, 143, 146, 151, 156, 128, 212, 158, 146, 193, 222, 221, 194, 146, 143, 146, 151, 214}), diffX, diffY, diffDistance, adType);
                    if (diffDistance > adType) {
                        if (!this.isInAngleRange(event.getX(), event.getY())) {
                            // Outside every range, parents may intercept again, so an enclosing
                            // scroll container can take over the gesture.
                            TouchInterceptor.setDisallowIntercept(v, false);
                        }
                        touchMoved = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchState == 2) {
                    // In state 2 the release is consumed even when out of range and no click
                    // fires.
                    boolean touchInRange = isInAngleRange(event.getX(), event.getY());
                    if (touchInRange) {
                        v.performClick();

                        handleTouchUp();
                    }
                    handled = true;
                } else {
                    v.performClick();
                    if (touchState == 1) {
                        handleTouchUp();
                    }
                    handled = true;
                }
                break;
        }
        return handled;
    }
}
