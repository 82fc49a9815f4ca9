package com.vivo.ad.nativead;

import android.content.Context;
import android.graphics.Canvas;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.nativeview.AdTextElement;

/**
 * The ad's compliance text (app version, size, developer, permissions): a view whose text is
 * measured and drawn by an AdTextElement, so size and alpha stay within the readable limits. Set
 * size (dp) and color before the element is made; 0 keeps the element's defaults.
 */
public class FixedText extends View {
    public float size;
    public int color;
    private AdTextElement element;

    public FixedText(Context context) {
        this(context, 0, 0);
    }

    public FixedText(Context context, float size, int color) {
        super(context);
        this.size = size;
        this.color = color;
        this.element = new AdTextElement(this, context);
    }

    public AdTextElement getElement() {
        return element;
    }

    public void setText(CharSequence text) {
        element.setText(text);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        element.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(resolveSize(element.getWidthMeasureSpec(), widthMeasureSpec),
                resolveSize(element.getHeightMeasureSpec(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        element.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        element.onTouchEvent(event);
        return element.onTouchEventFixedText(event) || super.onTouchEvent(event);
    }

    /** A tappable part of the text (a privacy or permission link). */
    public abstract static class CustomClickableSpan extends ClickableSpan {
    }
}
