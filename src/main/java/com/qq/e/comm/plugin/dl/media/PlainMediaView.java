package com.qq.e.comm.plugin.dl.media;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * A square play mark of the given side that pulses while started.
 */
public class PlainMediaView extends View implements MediaView {
    protected final int size;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ValueAnimator animator;
    private float scale = 1f;

    public PlainMediaView(Context context, int size) {
        super(context);
        this.size = size;
        paint.setColor(Color.WHITE);
    }

    @Override
    public void start() {
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(1f, 0.85f, 1f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                scale = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        scale = 1f;
        invalidate();
    }

    public boolean isStarted() {
        return animator != null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float c = size / 2f;
        float r = size / 4f * scale;
        path.reset();
        path.moveTo(c - r * 0.6f, c - r);
        path.lineTo(c + r, c);
        path.lineTo(c - r * 0.6f, c + r);
        path.close();
        canvas.drawPath(path, paint);
    }
}
