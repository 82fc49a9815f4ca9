package com.vivo.mobilead.unified.base.view;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * The drawing part of a compliance text view (the ad's info text): it measures, draws and takes
 * the touches of the view it belongs to, and keeps its text readable (size and alpha limits).
 */
public interface ComplianceViewInterface {
    void draw(Canvas canvas);

    CharSequence ellipsize(CharSequence text, float availableWidth);

    int getHeightMeasureSpec();

    String getText();

    int getTextColor();

    float getTextSize();

    int getWidthMeasureSpec();

    void onDraw(Canvas canvas, String text);

    void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void onTouchEvent(MotionEvent event);

    boolean onTouchEventFixedText(MotionEvent event);

    void setTextColorRaw(int color);

    void setTextSize(float size);

    void setTextSizeRaw(float size);
}
