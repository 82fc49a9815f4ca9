package com.vivo.mobilead.config;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that keeps the raw position of the last press (downX, downY) and release
 * (upX, upY) for the click report; a subclass that is a click listener gets its own clicks.
 */
public class TouchTrackLayout extends RelativeLayout {
    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;

    public TouchTrackLayout(Context context) {
        this(context, null);
    }

    public TouchTrackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchTrackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (this instanceof View.OnClickListener) {
            setOnClickListener((View.OnClickListener) this);
        }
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
