package com.vivo.mobilead.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Base of the SDK's ad cards: a RelativeLayout that keeps the raw position of the last press
 * (downX, downY) and release (upX, upY) for the click report.
 */
public class BaseAdRelativeLayout extends RelativeLayout {
    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;

    public BaseAdRelativeLayout(Context context) {
        this(context, null);
    }

    public BaseAdRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                upX = (int) event.getRawX();
                upY = (int) event.getRawY();
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
