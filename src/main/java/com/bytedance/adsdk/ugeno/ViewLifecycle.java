package com.bytedance.adsdk.ugeno;

import android.graphics.Canvas;

import com.bytedance.adsdk.ugeno.animation2.RippleParams;

/**
 * The view callbacks a widget's host view forwards to the widget.
 */
public interface ViewLifecycle {
    void onAttach();

    void onDetach();

    void onWindowFocusChanged(boolean hasWindowFocus);

    void onShow();

    void onHide();

    int[] onMeasure(int widthSpec, int heightSpec);

    void onLayout(int l, int t, int r, int b);

    void onDraw(Canvas canvas);

    void drawRipple(Canvas canvas, RippleParams params);

    void onSizeChanged(int w, int h, int oldw, int oldh);

    void draw(Canvas canvas);
}
