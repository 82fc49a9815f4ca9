package com.qq.ads.comm.plugin.util;

import android.graphics.Rect;
import android.view.View;

/**
 * How much of a view is on screen.
 */
public class ViewUtils {

    /**
     * The part of the view's area that is visible, 0 to 1; 0 when it is not shown or has no size.
     */
    public static float getVisibleRatio(View view) {
        if (view == null || !view.isShown()) {
            return 0f;
        }
        long area = (long) view.getWidth() * view.getHeight();
        Rect rect = new Rect();
        if (area <= 0 || !view.getGlobalVisibleRect(rect)) {
            return 0f;
        }
        return (float) ((long) rect.width() * rect.height()) / area;
    }
}
