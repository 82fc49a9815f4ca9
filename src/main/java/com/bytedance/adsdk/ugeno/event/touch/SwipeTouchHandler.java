/*
 * Detects a swipe on a widget and fires the configured actions when the swipe is long enough.
 * handle reads the direction and threshold from config on every call, then passes the MotionEvent
 * to handleMotion. handleMotion stores the down point and, on up or cancel, measures the movement
 * in dp. It measures along one of four fixed directions or, for any other direction value, as a
 * straight-line distance. It fires only when that value reaches the threshold.
 */
package com.bytedance.adsdk.ugeno.event.touch;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.adsdk.ugeno.util.AttributeParser;
import com.bytedance.adsdk.ugeno.util.DimensionUtils;
import com.common.decrypt_string;

public class SwipeTouchHandler extends Action {
    private float downX;
    private float downY;
    /**
     * Minimum movement in dp; 0 makes every up or cancel fire without measuring.
     */
    private int threshold = 0;
    private String direction = decrypt_string.decrypt(new int[]{57850, 143, 138});

    public SwipeTouchHandler(Context context) {
        super(context);
    }

    @Override
    public boolean handle(Object... args) {
        if (args != null && args.length > 0) {
            if (config != null) {
                // Re-read on each call, so config changes apply from the next event; an empty
                // direction falls back to a fixed default.
                direction = TextUtils.isEmpty(config.get(decrypt_string.decrypt(new int[]{49506, 6, 11, 16, 7, 1, 22, 11, 13, 12}))) ? decrypt_string.decrypt(new int[]{649, 232, 229, 229}) :
                        config.get(decrypt_string.decrypt(new int[]{49506, 6, 11, 16, 7, 1, 22, 11, 13, 12}));
                threshold = AttributeParser.parseInt(config.get(decrypt_string.decrypt(new int[]{32575, 91, 86, 76, 75, 94, 81, 92, 90})), 0);
            }
            // args[0] must be a MotionEvent; any other type throws ClassCastException.
            MotionEvent event = (MotionEvent) args[0];
            return handleMotion(view, event);
        }
        return false;
    }

    private boolean handleMotion(BaseWidget view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float x = event.getX();
                float y = event.getY();
                // Zero threshold fires immediately and skips the distance check, even for a tap.
                if (threshold == 0 && listener != null) {
                    listener.onTrigger(view, parentContainer, actionConfig.getActions());
                    return true;
                }
                // Offsets are converted to dp so the threshold does not depend on screen density.
                // Moving toward the top of the screen makes dY negative, so the first direction
                // branch negates it into a positive distance.
                int dX = DimensionUtils.pxToDp(context, x - downX);
                int dY = DimensionUtils.pxToDp(context, y - downY);
                int cur;
                if (direction.equals(decrypt_string.decrypt(new int[]{16764, 9, 12}))) {
                    cur = -dY;
                } else if (direction.equals(decrypt_string.decrypt(new int[]{31694, 170, 161, 185, 160}))) {
                    cur = dY;
                } else if (direction.equals(decrypt_string.decrypt(new int[]{32537, 117, 124, 127, 109}))) {
                    cur = -dX;
                } else if (direction.equals(decrypt_string.decrypt(new int[]{5926, 84, 79, 65, 78, 82}))) {
                    cur = dX;
                } else {
                    // Fallback straight-line distance, e.g. dX 30 and dY 40 give 50, which passes
                    // a threshold of 50 but not 51.
                    double squaredDistance = Math.abs(Math.pow(dX, 2) + Math.pow(dY, 2));
                    cur = (int) Math.abs(Math.sqrt(squaredDistance));
                }
                if (cur < threshold) {
                    // Below the threshold the event is reported as not handled and nothing fires.
                    return false;
                }
                if (listener != null) {
                    // The down point is cleared only when a listener fires.
                    downX = 0;
                    downY = 0;
                    listener.onTrigger(view, parentContainer, actionConfig.getActions());
                }
                break;
        }
        // Reached for down, for other actions and for a fired or listener-less up, so all of these
        // report the event as handled.
        return true;
    }
}
