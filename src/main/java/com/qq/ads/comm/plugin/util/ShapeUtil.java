package com.qq.ads.comm.plugin.util;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

/**
 * Plain shapes for the SDK's views.
 */
public class ShapeUtil {

    /**
     * A filled rectangle with the four corner radii (top left, top right, bottom right, bottom
     * left, in px), in the color with the given alpha (0-255).
     */
    public static ShapeDrawable roundRect(float topLeft, float topRight, float bottomRight, float bottomLeft,
                                          int color, int alpha) {
        float[] radii = {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
        drawable.getPaint().setColor(color);
        drawable.getPaint().setAlpha(alpha);
        return drawable;
    }
}
