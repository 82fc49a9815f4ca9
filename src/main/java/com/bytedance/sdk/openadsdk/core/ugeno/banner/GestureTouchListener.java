package com.bytedance.sdk.openadsdk.core.ugeno.banner;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the banner's guide mask: a swipe up longer than the given distance (dp)
 * dismisses the mask (the list moves on to the next ad), any shorter touch just cancels it.
 */
public class GestureTouchListener implements View.OnTouchListener {
    private final Callback callback;
    private final float minDistancePx;
    private float downY;

    public GestureTouchListener(Context context, Callback callback, int minDistanceDp) {
        this.callback = callback;
        this.minDistancePx = minDistanceDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (callback != null) {
                    if (downY - event.getY() >= minDistancePx) {
                        callback.onDismiss();
                    } else {
                        callback.onCancel();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (callback != null) {
                    callback.onCancel();
                }
                return true;
            default:
                return true;
        }
    }

    public interface Callback {
        void onDismiss();

        void onCancel();
    }
}
