package com.qq.e.dl.l.trail;

import android.graphics.Canvas;

/**
 * Something drawn over or under a component's own content, such as a finger trail.
 */
public interface OverlayLayer {
    void drawBackground(Canvas canvas, int widthPx, int heightPx);

    void drawForeground(Canvas canvas, int widthPx, int heightPx);

    /** True while there is something to draw. */
    default boolean needsDraw() {
        return true;
    }
}
