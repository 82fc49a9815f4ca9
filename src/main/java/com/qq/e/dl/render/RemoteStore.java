package com.qq.e.dl.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Drawing helper for the engine's views.
 */
public class RemoteStore {

    /**
     * Fills the rectangle from (offset, offset) to (width, height) with its own radius at each
     * corner: top left, top right, bottom left, bottom right.
     */
    public static void drawRoundRect(Canvas canvas, Paint paint, float width, float height, float offset,
            float topLeft, float topRight, float bottomLeft, float bottomRight) {
        Path path = new Path();
        path.addRoundRect(new RectF(offset, offset, width, height),
                new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft},
                Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
