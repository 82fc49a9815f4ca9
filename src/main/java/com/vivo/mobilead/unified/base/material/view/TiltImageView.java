/*
 * Frames content between two stacked layers, each holding an image scaled by the card's scale
 * inside 24 dp padding. The content, wrapped in 35.6 dp vertical padding, goes on the layer added
 * last, which draws in front. startAnimators moves the two layers apart in opposite directions,
 * the front one from 0 to 5 and the back one from 0 to -5, over a shared duration. Only the front
 * animator carries the listener, so its end signals completion. Turning animation off sets the
 * duration to 0 and starts the animators, so the layers go straight to their end values.
 */
package com.vivo.mobilead.unified.base.material.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;

public class TiltImageView extends AnimatedFrameView {
    /**
     * Set only by the context-and-scale constructor, before initViews uses it. The AttributeSet
     * constructor leaves it at 0 and builds no layers.
     */
    private float scale;
    private FrameLayout leftLayer;
    private FrameLayout rightLayer;
    private ObjectAnimator forwardAnimator;
    private ObjectAnimator backwardAnimator;
    /**
     * Milliseconds for both animators; set to 0 when animation is disabled.
     */
    private int duration = 200;

    public TiltImageView(Context context, float scale) {
        this(context, (AttributeSet) null);
        this.scale = scale;
        initViews();
    }

    public TiltImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Returns a new, filtered bitmap scaled by factor on both axes; for example, 100 x 200 px at
     * 1.5 gives 150 x 300 px.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float factor) {
        Matrix matrix = new Matrix();
        matrix.postScale(factor, factor);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private void initViews() {
        int padding = DensityUtils.dip2px(getContext(), 24.0f * scale);
        int layerWidth = DensityUtils.dip2px(getContext(), 268.0f * scale);
        // Both images are forced to 268 x 479.3 dp times scale with FIT_XY, which is the same
        // width as the card's material area.
        int layerHeight = DensityUtils.dip2px(getContext(), 479.3f * scale);
        FrameLayout.LayoutParams leftImageParams = new FrameLayout.LayoutParams(layerWidth, layerHeight);
        leftLayer = new FrameLayout(getContext());
        ImageView leftImage = new ImageView(getContext());
        leftImage.setScaleType(ImageView.ScaleType.FIT_XY);
        leftImage.setImageBitmap(scaleBitmap(DrawableUtils.getBitmap(getContext(), decrypt_string.decrypt(new int[]{4592, 134, 153, 134, 159, 175, 157, 159, 148, 133, 156, 149, 175, 146, 153, 138, 175, 133, 153, 175, 149, 136, 128, 130, 149, 131, 131, 175, 146, 159, 159, 155, 157, 145, 130, 155, 175, 146, 151, 175, 146, 132, 157, 222, 128, 158, 151})), scale));
        leftLayer.addView(leftImage);
        leftImage.setLayoutParams(leftImageParams);
        leftLayer.setPadding(padding, padding, padding, padding);
        // The back layer is added first, so the layer added next draws over it.
        addView(leftLayer);
        Bitmap bitmap = scaleBitmap(DrawableUtils.getBitmap(getContext(), decrypt_string.decrypt(new int[]{48283, 237, 242, 237, 244, 196, 246, 244, 255, 238, 247, 254, 196, 249, 242, 225, 196, 238, 242, 196, 254, 227, 235, 233, 254, 232, 232, 196, 249, 244, 244, 240, 246, 250, 233, 240, 196, 249, 252, 196, 238, 235, 181, 235, 245, 252})), scale);
        FrameLayout.LayoutParams rightImageParams = new FrameLayout.LayoutParams(layerWidth, layerHeight);
        rightLayer = new FrameLayout(getContext());
        ImageView rightImage = new ImageView(getContext());
        rightImage.setScaleType(ImageView.ScaleType.FIT_XY);
        rightImage.setImageBitmap(bitmap);
        rightLayer.addView(rightImage);
        rightImage.setLayoutParams(rightImageParams);
        rightLayer.setPadding(padding, padding, padding, padding);
        addView(rightLayer);
    }

    @Override
    public void addContentView(View view) {
        // Content goes on the front layer only. When the layers were never built (AttributeSet
        // constructor) or the view is null, the call does nothing.
        if (rightLayer != null && view != null) {
            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.addView(view);
            int dip2px = DensityUtils.dip2px(getContext(), 35.6f * scale);
            frameLayout.setPadding(0, dip2px, 0, dip2px);
            rightLayer.addView(frameLayout);
        }
    }

    // Rotates the two layers apart; skipped while running or once a layer is already tilted.
    @Override
    protected void startAnimators() {
        ObjectAnimator objectAnimator = this.forwardAnimator;
        if (objectAnimator == null || !objectAnimator.isStarted()) {
            FrameLayout frameLayout = this.leftLayer;
            // Two conditions must hold: the forward animator is not running, and the back layer is
            // not already at an end value. After one full run the back layer rests at -5, so later
            // calls are skipped.
            if (frameLayout != null && frameLayout.getRotation() != 5.0f) {
                FrameLayout frameLayout2 = this.leftLayer;
                if (frameLayout2 != null && frameLayout2.getRotation() != -5.0f) {
                    // The rotating layer is drawn from a cached texture.
                    this.rightLayer.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
                    String property = decrypt_string.decrypt(new int[]{60006, 20, 9, 18, 7, 18, 15, 9, 8});
                    this.forwardAnimator = ObjectAnimator.ofFloat(this.rightLayer, property, new float[]{0.0f, 5.0f});
                    this.forwardAnimator.setDuration(duration);
                    // Only the forward animator gets the listener. Both animators start together
                    // with equal durations, so its end stands for both.
                    this.forwardAnimator.addListener(listener);
                    this.leftLayer.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
                    this.backwardAnimator = ObjectAnimator.ofFloat(this.leftLayer, property, new float[]{0.0f, -5.0f});
                    this.backwardAnimator.setDuration(duration);
                    this.forwardAnimator.start();
                    this.backwardAnimator.start();
                }
            }
        }
    }

    @Override
    protected void cancelAnimators() {
        // Cancelling leaves each layer at its current value. The listener is removed from the
        // forward animator only, because the back animator never had it.
        ObjectAnimator objectAnimator = this.forwardAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
            this.forwardAnimator.removeListener(listener);
        }
        ObjectAnimator objectAnimator2 = this.backwardAnimator;
        if (objectAnimator2 != null) {
            objectAnimator2.cancel();
        }
    }

    @Override
    public void setAnimationEnable(boolean enable) {
        super.setAnimationEnable(enable);
        if (!enable) {
            // The zero duration is set before startAnimators, so the run completes at once; the
            // duration stays 0 afterwards.
            this.duration = 0;
            startAnimators();
        }
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener animatorListener) {
        // The listener is only stored here. Animators created afterwards attach it, so it must be
        // set before startAnimators for the end to be reported.
        this.listener = animatorListener;
    }
}
