package com.qq.e.dl.l.swipe;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.qq.e.dl.l.trail.OverlayLayer;

/**
 * Judges one swipe gesture on a view. Each step returns TRUE once the gesture matches, null
 * otherwise.
 */
public interface SwipeHandler {
    Boolean onStart(View view, MotionEvent event, PointF firstPos, PointF currentPos);

    Boolean onMove(View view, MotionEvent event, PointF startPos);

    Boolean onDrag(View view, MotionEvent event, PointF firstPos, PointF currentPos);

    Boolean onSwipeEnd(View view, MotionEvent event, PointF firstPos, PointF finalPos);

    boolean isEnabled();

    int getPriority();

    SwipeConfig getConfig();

    void reset();

    boolean hasHandlers();

    OverlayLayer getTrail();
}
