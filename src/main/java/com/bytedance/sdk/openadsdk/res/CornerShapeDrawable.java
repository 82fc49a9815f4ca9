package com.bytedance.sdk.openadsdk.res;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * The back icon of the SDK's title bars: a left-pointing chevron, drawn like CornerDrawable.
 */
public class CornerShapeDrawable extends CornerDrawable {

    public CornerShapeDrawable(int gravity) {
        super(gravity);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float inset = b.width() / 4f;
        float tipX = b.left + inset * 1.5f;
        float midY = b.exactCenterY();
        canvas.drawLine(b.right - inset * 1.5f, b.top + inset, tipX, midY, paint);
        canvas.drawLine(tipX, midY, b.right - inset * 1.5f, b.bottom - inset, paint);
    }
}
