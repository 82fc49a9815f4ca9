package com.vivo.mobilead.lottie;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * The drawable an animation's contents draw into; its contents ask it to redraw when an animated
 * value changes. Nothing of a composition is drawn here: the contents draw themselves.
 */
public class LottieDrawable extends Drawable {
    private int alpha = 255;
    private ColorFilter colorFilter;

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
