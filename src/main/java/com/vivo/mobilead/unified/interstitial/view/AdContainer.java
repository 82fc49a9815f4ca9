package com.vivo.mobilead.unified.interstitial.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;

/**
 * The frame an ad card is drawn in (a RelativeLayout, optionally with rounded corners). It keeps
 * the raw position of the last press (downX, downY) and release (upX, upY) for the click report
 * and hands its clicks to onClick, where the subclass builds the click info for the listener.
 */
public class AdContainer extends RelativeLayout implements View.OnClickListener {
    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;
    protected AdWidgetClickListener widgetClickListener;

    public AdContainer(Context context) {
        this(context, (AttributeSet) null);
    }

    public AdContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdContainer(Context context, AttributeSet attrs, int defStyleAttr) {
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
    }

    /** Clips the container to rounded corners of radius pixels. */
    public void setRadius(final int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(radius > 0);
    }
}
