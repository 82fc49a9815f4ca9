/*
 * A VideoView that reports each touch event to DetectTouchUtils before normal dispatch, and lets
 * callers fix the surface size.
 */
package com.branolia.impl.adview;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.VideoView;

import com.common.decrypt_string;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

/**
 * VideoView that reports its touch events to DetectTouchUtils.
 */
public class AppLovinVideoView extends VideoView {

    public AppLovinVideoView(Context context) {
        super(context, null, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        DetectTouchUtils.viewOnTouch(decrypt_string.decrypt(new int[]{34427, 24, 20, 22, 85, 26, 11, 11, 75, 75, 23, 20, 13, 18, 21}), this, motionEvent);
        // The touch is reported first, and the return value comes unchanged from the superclass
        // dispatch.
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    protected void onMeasure(int previousWidthMeasureSpec, int previousHeightMeasureSpec) {
        super.onMeasure(previousWidthMeasureSpec, previousHeightMeasureSpec);
    }

    /**
     * Fixes the surface holder's buffer size, then requests a new layout and a redraw so the view
     * picks up the new dimensions.
     */
    public void setVideoSize(int width, int height) {
        getHolder().setFixedSize(width, height);
        requestLayout();
        invalidate();
    }
}
