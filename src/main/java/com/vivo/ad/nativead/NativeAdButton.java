package com.vivo.ad.nativead;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.nativeview.NativeButtonDrawable;

/**
 * The ad's action button (install, open ...): its rounded background and centred text are
 * measured and drawn by a NativeButtonDrawable, which keeps text and background apart in colour.
 */
public class NativeAdButton extends View {
    private final NativeButtonDrawable drawable;

    public NativeAdButton(Context context) {
        super(context);
        drawable = new NativeButtonDrawable(this, context);
    }

    public NativeButtonDrawable getDrawable() {
        return drawable;
    }

    public void setText(String text) {
        drawable.setCustomText(text);
        requestLayout();
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        drawable.setBackgroundColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        drawable.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(drawable.getWidthMeasureSpec(), drawable.getHeightMeasureSpec());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        drawable.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawable.draw(canvas);
        drawable.onDraw(canvas, drawable.getText());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        drawable.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
