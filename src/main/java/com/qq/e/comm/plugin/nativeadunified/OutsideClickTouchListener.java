/*
 * Forwards each touch on a view to the exposure tracker registered for a parent view, shifted by
 * the view's offset inside that parent, and turns the same events into a click that fires only
 * when a press is released without ever leaving the view's bounds. The press state lives in one
 * field across calls, so a click needs an ACTION_DOWN first. onTouch returns true for every event,
 * so the view's own touch handling never runs and performClick here is the only click path.
 */
package com.qq.e.comm.plugin.nativeadunified;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.device2.ViewInfoManager;
import com.qq.comm.plugin.track.ExposureTracker;
import com.qq.ads.comm.plugin.util.Logger2;

class OutsideClickTouchListener implements View.OnTouchListener {
    private final ViewGroup parentView;
    private boolean pressed;

    public OutsideClickTouchListener(ViewGroup parentView) {
        this.parentView = parentView;
    }

    /**
     * Coordinates are view-local and edges count as inside: for width 200, x = 200 is inside and x
     * = 200.5 is outside.
     */
    private boolean isOutside(float x, float y, int width, int height) {
        return x < 0 || x > width || y < 0 || y > height;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int[] localLoc = new int[2];
        v.getLocationInWindow(localLoc);

        int localX = localLoc[0];
        int localY = localLoc[1];

        int[] parentLoc = new int[2];
        parentView.getLocationInWindow(parentLoc);
        int parentX = parentLoc[0];
        int parentY = parentLoc[1];

        // Both positions are in window coordinates, so the difference is the view's offset within
        // parentView: a view at (40, 300) under a parent at (0, 100) gives (40, 200).
        int diffX = localX - parentX;
        int diffY = localY - parentY;

        diffX = Math.round(diffX);
        diffY = Math.round(diffY);

        String tag = decrypt_string.decrypt(new int[]{20263, 105, 70, 83, 78, 81, 66, 114, 73, 78, 65, 78, 66, 67, 115, 72, 82, 68, 79, 66, 107, 78, 84, 83, 66, 73, 66, 85});
        Logger2.d(tag, decrypt_string.decrypt(new int[]{27013, 234, 235, 209, 234, 240, 230, 237, 165, 224, 243, 224, 235, 241, 165, 184, 165, 160, 225, 169, 165, 230, 233, 236, 230, 238, 211, 236, 224, 242, 221, 184, 160, 225, 169, 165, 230, 233, 236, 230, 238, 211, 236, 224, 242, 220, 184, 160, 225, 169, 165, 243, 236, 224, 242, 194, 247, 234, 240, 245, 221, 184, 160, 225, 169, 243, 236, 224, 242, 194, 247, 234, 240, 245, 220, 184, 160, 225, 169, 165, 247, 224, 233, 228, 241, 236, 243, 224, 198, 234, 235, 241, 228, 236, 235, 224, 247, 221, 184, 160, 225, 169, 165, 247, 224, 233, 228, 241, 236, 243, 224, 198, 234, 235, 241, 228, 236, 235, 224, 247, 220, 184, 160, 225}), event.getActionMasked(), localX, localY, parentX, parentY, diffX, diffY);
        ExposureTracker autoExposureTracker = ViewInfoManager.getInstance().getExposureTracker(parentView);
        // Without a tracker for parentView the event is only logged, and the click handling below
        // goes on regardless.
        if (autoExposureTracker != null) {
            autoExposureTracker.onTouchOffset(event, false, diffX, diffY);
        } else {
            Logger2.w(tag, decrypt_string.decrypt(new int[]{43822, 88, 71, 75, 89, 14, 70, 79, 93, 64, 9, 90, 14, 79, 90, 90, 79, 77, 70, 75, 14, 90, 65, 14, 77, 65, 66, 66, 75, 77, 90, 65, 92}));
        }

        int width = v.getWidth();
        int height = v.getHeight();
        float x = event.getX();
        float y = event.getY();

        Logger2.d(
                tag,
                decrypt_string.decrypt(new int[]{12620, 35, 34, 24, 35, 57, 47, 36, 108, 59, 37, 40, 56, 36, 113, 105, 40, 96, 108, 36, 41, 37, 43, 36, 56, 113, 105, 40, 96, 108, 41, 58, 41, 34, 56, 20, 113, 105, 98, 126, 42, 96, 108, 41, 58, 41, 34, 56, 21, 113, 105, 98, 126, 42, 96, 108, 41, 58, 41, 34, 56, 30, 45, 59, 20, 113, 105, 98, 126, 42, 96, 108, 41, 58, 41, 34, 56, 30, 45, 59, 21, 113, 105, 98, 126, 42}),
                width,
                height,
                x,
                y,
                event.getRawX(),
                event.getRawY()
        );
        // The masked action is used, so a second finger's ACTION_POINTER_DOWN falls to default and
        // cancels the pending click, as ACTION_CANCEL does.
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                break;
            case MotionEvent.ACTION_UP:
                // Leaving the bounds at release, or at any earlier move, clears pressed, so
                // sliding off the view and back does not click.
                if (isOutside(x, y, width, height)) {
                    pressed = false;
                }
                if (pressed) {
                    v.performClick();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isOutside(x, y, width, height)) {
                    pressed = false;
                }
                break;
            default:
                pressed = false;
                break;
        }
        return true;
    }
}
