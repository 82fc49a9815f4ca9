/*
 * Reveals its child content like a scroll being unrolled. draw clips everything to a horizontal
 * band centred vertically whose height grows with progress, then paints a centre background inset
 * 5% on each side, then the children, then an edge strip at the band's top and at its bottom.
 * startAnimators drives progress from its current value to 1 over 200 ms, and the stored listener
 * hears that animator's events. Turning animation off sets progress to 1 at once.
 */
package com.vivo.mobilead.unified.base.material.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;

import com.common.decrypt_string;
import com.vivo.mobad.host.R;
import com.vivo.mobilead.adinterface.PluginResoures;
import com.vivo.mobilead.util.DrawableUtils;

public class NovelScrollView extends AnimatedFrameView {
    /**
     * Reused on each draw; the edge strips are placed from the same values the clip used.
     */
    private final Rect clipRect = new Rect();
    private final Drawable edgeDrawable;
    private final Drawable centerDrawable;
    private ValueAnimator progressAnimator;
    /**
     * At 0 only the centre band shows, and at 1 the full height shows; the animator moves this
     * value toward 1.
     */
    private float progress = 0f;

    public NovelScrollView(Context context) {
        this(context, (AttributeSet) null);
    }

    public NovelScrollView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public NovelScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        edgeDrawable = DrawableUtils.loadDrawable(context, decrypt_string.decrypt(new int[]{48819, 197, 218, 197, 220, 236, 222, 220, 215, 198, 223, 214, 236, 214, 203, 195, 193, 214, 192, 192, 236, 192, 208, 193, 220, 223, 223, 214, 193, 157, 195, 221, 212}));
        centerDrawable = PluginResoures.getInstance().getDrawable(context, R.drawable.bg_novel_scroll);
        setBackgroundColor(Color.TRANSPARENT);
    }

    private void drawCenterDrawable(Canvas canvas) {
        // The inset is 5% of the width, truncated; at 300 px wide the drawable spans 15 to 285 px
        // across the full height.
        int width = (int) (((double) getWidth()) * 0.05d);
        centerDrawable.setBounds(width, 0, getWidth() - width, getHeight());
        centerDrawable.draw(canvas);
    }

    public void setProgress(float progress) {
        // invalidate makes each new value redraw with the new band.
        this.progress = progress;
        invalidate();
    }

    // Clips the content to a band that opens from the vertical centre as progress goes to 1.
    @Override
    public void draw(Canvas canvas) {
        // Restoring to this count at the end keeps the clip from affecting drawing done after this
        // view.
        int saveCount = canvas.getSaveCount();
        int height = getHeight();
        int width = getWidth();
        // Example at 300 x 500 px: centerY = 250 and edgeHeight = 18. Progress 0 gives a band of 232..268,
        // progress 0.5 gives 116..384, and progress 1 gives 0..500 (the full height when the
        // height is even).
        int centerY = height / 2;
        int edgeHeight = (int) (((float) width) * 0.06f);
        clipRect.top = (int) (((float) (centerY - edgeHeight)) * (1.0f - progress));
        clipRect.bottom = (int) (((float) (centerY + edgeHeight)) + (((float) (centerY - edgeHeight)) * progress));
        clipRect.left = 0;
        clipRect.right = width;
        canvas.clipRect(clipRect);
        drawCenterDrawable(canvas);
        super.draw(canvas);
        // The edge strips, each edgeHeight tall, are drawn after the children so they sit over the band's
        // top and bottom.
        edgeDrawable.setBounds(clipRect.left, clipRect.top, clipRect.right, clipRect.top + edgeHeight);
        edgeDrawable.draw(canvas);
        edgeDrawable.setBounds(clipRect.left, clipRect.bottom - edgeHeight, clipRect.right, clipRect.bottom);
        edgeDrawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void startAnimators() {
        ValueAnimator valueAnimator = progressAnimator;
        // A running animator is left alone, and nothing starts once progress has reached 1. After
        // a cancel, the next start therefore continues from the value where it stopped.
        if (valueAnimator == null || !valueAnimator.isStarted()) {
            float f = progress;
            if (f < 1.0f) {
                progressAnimator = ValueAnimator.ofFloat(f, 1.0f);
                progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        setProgress(((Float) valueAnimator.getAnimatedValue()).floatValue());
                    }
                });
                progressAnimator.addListener(listener);
                Path path = new Path();
                path.cubicTo(0.0f, 0.0f, 0.5f, 0.78f, 1.0f, 1.0f);
                progressAnimator.setInterpolator(new PathInterpolator(path));
                progressAnimator.setDuration(200);
                progressAnimator.start();
            }
        }
    }

    @Override
    public void cancelAnimators() {
        // ValueAnimator.cancel on a running animator notifies its listeners of cancel and end, so
        // the shared listener still gets an end event before it is removed here; progress keeps
        // its last value.
        ValueAnimator valueAnimator = progressAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
            progressAnimator.removeListener(listener);
            progressAnimator = null;
        }
    }

    @Override
    public void setAnimationEnable(boolean enable) {
        super.setAnimationEnable(enable);
        if (!enable) {
            // Progress 1 opens the band to full height with no animation, and startAnimators then
            // does nothing because progress is no longer below 1.
            setProgress(1.0f);
        }
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener animatorListener) {
        // Stored for animators created later, and also added to the current one if it exists.
        listener = animatorListener;
        ValueAnimator valueAnimator = progressAnimator;
        if (valueAnimator != null) {
            valueAnimator.addListener(animatorListener);
        }
    }
}
