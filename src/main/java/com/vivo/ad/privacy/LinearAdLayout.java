package com.vivo.ad.privacy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;

/**
 * Base of the SDK's clickable ad rows (a LinearLayout): keeps the raw position of the last press (downX, downY)
 * and of the last release (upX, upY) for the click report, and hands its clicks to onClick, where
 * the subclass builds the click info for the widget listener.
 */
public class LinearAdLayout extends LinearLayout implements View.OnClickListener {
    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;
    protected AdWidgetClickListener widgetClickListener;
    protected AdWidgetClickListener clickListener;

    public LinearAdLayout(Context context) {
        this(context, null);
    }

    public LinearAdLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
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

    @Override
    public void onClick(View view) {
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.widgetClickListener = listener;
        this.clickListener = listener;
    }

    /** The same click, for a listener of the loader's form. */
    public void setOnADWidgetClickListener(final com.vivo.mobilead.unified.base.BaseLoader.AdWidgetClickListener listener) {
        setOnADWidgetClickListener(listener == null ? null : new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, com.vivo.mobilead.model.AdClickInfo clickInfo) {
                listener.onClick(view, clickInfo);
            }
        });
    }
}
