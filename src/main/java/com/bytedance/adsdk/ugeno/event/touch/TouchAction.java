package com.bytedance.adsdk.ugeno.event.touch;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Fires the configured actions when a touch ends with the finger lifted.
 */
public class TouchAction extends Action {

    public TouchAction(Context context) {
        super(context);
    }

    @Override
    public boolean handle(Object... args) {
        if (args == null || args.length == 0 || !(args[0] instanceof MotionEvent)) {
            return false;
        }
        MotionEvent event = (MotionEvent) args[0];
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null && actionConfig != null) {
            listener.onTrigger(view, parentContainer, actionConfig.getActions());
            return true;
        }
        return event.getAction() == MotionEvent.ACTION_DOWN;
    }
}
