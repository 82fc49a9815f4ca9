package com.vivo.mobilead.unified.base.material.view;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A material view with an entrance animation: it runs while the view is on screen (unless
 * animation is off) and stops when the view leaves; the listener hears the animation's end.
 */
public abstract class AnimatedFrameView extends FrameLayout {
    protected Animator.AnimatorListener listener;
    protected boolean animationEnable = true;

    public AnimatedFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract void startAnimators();

    protected abstract void cancelAnimators();

    public void setAnimationEnable(boolean enable) {
        this.animationEnable = enable;
        if (!enable) {
            cancelAnimators();
        }
    }

    public void setAnimatorListener(Animator.AnimatorListener animatorListener) {
        this.listener = animatorListener;
    }

    /** Puts the ad's content inside the animated frame. */
    public void addContentView(View view) {
        if (view != null) {
            addView(view);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animationEnable) {
            startAnimators();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimators();
        super.onDetachedFromWindow();
    }
}
