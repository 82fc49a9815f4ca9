package com.branolia.impl.adview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.branolia.impl.SettingKeys;
import com.branolia.impl.sdk.SdkCore;

/**
 * Turns a touch on a view into a click: a press released within the distance the setting gives
 * (in dp) of where it went down counts as a click of the view; a drag does not.
 */
public class AppLovinTouchToClickListener implements View.OnTouchListener {

    /** Told of each click, with the release event. */
    public interface OnClickListener {
        void onClick(View view, MotionEvent event);
    }

    private final float thresholdPx;
    private final OnClickListener listener;
    private float downX;
    private float downY;
    private boolean pressed;

    public AppLovinTouchToClickListener(SdkCore sdk, SettingKeys thresholdDpKey, Context context, OnClickListener listener) {
        Object threshold = sdk.getSetting(thresholdDpKey);
        float dp = threshold instanceof Number ? ((Number) threshold).floatValue() : 0;
        this.thresholdPx = dp * context.getResources().getDisplayMetrics().density;
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                pressed = true;
                break;
            case MotionEvent.ACTION_UP:
                if (pressed && (thresholdPx <= 0 || Math.hypot(event.getX() - downX, event.getY() - downY) <= thresholdPx)) {
                    listener.onClick(view, event);
                }
                pressed = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                break;
            default:
                break;
        }
        return true;
    }
}
