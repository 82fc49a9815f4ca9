package com.bytedance.adsdk.ugeno.widget.frame;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.ViewLifecycle;
import com.bytedance.adsdk.ugeno.animation.RippleView;

/**
 * The frame layout a frame widget shows. It passes its view callbacks to the widget, and holds
 * the ripple and shine progress the widget's animators drive.
 */
public class UGFrameLayout extends FrameLayout implements RippleView {
    private ViewLifecycle lifecycle;
    private float ripple;
    private float shine;

    public UGFrameLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    /** Binds the widget (a ViewLifecycle) that hears this layout's view callbacks. */
    public void bindWidget(ViewLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public float getRipple() {
        return ripple;
    }

    public void setRipple(float ripple) {
        this.ripple = ripple;
        invalidate();
    }

    @Override
    public float getShine() {
        return shine;
    }

    public void setShine(float shine) {
        this.shine = shine;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (lifecycle != null) {
            int[] specs = lifecycle.onMeasure(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(specs[0], specs[1]);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (lifecycle != null) {
            lifecycle.onLayout(l, t, r, b);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lifecycle != null) {
            lifecycle.onDraw(canvas);
            lifecycle.drawRipple(canvas, this);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (lifecycle != null) {
            lifecycle.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (lifecycle != null) {
            lifecycle.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (lifecycle != null) {
            lifecycle.onAttach();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (lifecycle != null) {
            lifecycle.onDetach();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (lifecycle != null) {
            lifecycle.onWindowFocusChanged(hasWindowFocus);
        }
    }
}
