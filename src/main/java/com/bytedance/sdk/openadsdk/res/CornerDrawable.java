package com.bytedance.sdk.openadsdk.res;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The close icon of the SDK's title bars: a cross of two strokes in the given color, drawn in a
 * 24dp square. The radius (or stroke width) is the width of the strokes.
 */
public class CornerDrawable extends Drawable {
    static final float SIZE_DP = 24f;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final int gravity;

    public CornerDrawable(int gravity) {
        this.gravity = gravity;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2f);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    public void setRadius(float radius) {
        setStrokeWidth(radius);
    }

    public void setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float inset = b.width() / 4f;
        canvas.drawLine(b.left + inset, b.top + inset, b.right - inset, b.bottom - inset, paint);
        canvas.drawLine(b.right - inset, b.top + inset, b.left + inset, b.bottom - inset, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return Math.round(SIZE_DP * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public int getIntrinsicHeight() {
        return getIntrinsicWidth();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
