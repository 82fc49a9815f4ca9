/*
 * A close button drawn by hand: a translucent black disc filling the view, with a white X stroked
 * across it. setSize turns a pixel size into a scale factor relative to 30. onDraw derives the
 * centre, the inset of the X and the stroke width from getSize and the inherited density.
 */
package com.branolia.impl.adview;

import android.content.Context;
import com.branolia.impl.adview.player.AdPlayerState;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.common.decrypt_string;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

/**
 * Displays a translucent black circle with a white X inside of it, scaled relative to a
 * 30 dp base size.
 */
public final class CloseButtonStyleC extends CloseButton {

    /**
     * Static, so all instances share these paints, and each constructor call sets the same colour
     * and style on them again.
     */
    private final static Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final static Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CloseButtonStyleC(Context context) {
        super(context);

        circlePaint.setARGB(80, 0, 0, 0);

        crossPaint.setColor(Color.WHITE);
        crossPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void setSize(int size) {
        // The division is done in float, so a size of 60 gives a factor of 2.0 and 45 gives 1.5
        // rather than 1.
        setViewScale(size / 30.0f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        DetectTouchUtils.viewOnTouch(decrypt_string.decrypt(new int[]{47536, 211, 223, 221, 158, 209, 192, 192, 128, 128, 220, 223, 198, 217, 222}), this, motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    protected float getCenter() {
        return getSize() / 2.0f;
    }

    protected float getCrossOffset() {
        return 8.0f * density;
    }

    protected float getStrokeWidth() {
        return 2.0f * density;
    }

    @Override
    public AdPlayerState getStyle() { return AdPlayerState.STYLE_C; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float center = getCenter();
        // The radius equals the centre coordinate, so the disc touches all four edges of a square
        // view.
        canvas.drawCircle(center, center, center, circlePaint);

        float offset = getCrossOffset();
        // The X runs from offset to size minus offset on both axes. For example, size 60 at
        // density 2 gives offset 16, with lines from (16,16) to (44,44) and from (16,44) to
        // (44,16).
        float max = getSize() - offset;

        crossPaint.setStrokeWidth(getStrokeWidth());

        canvas.drawLine(offset, offset, max, max, crossPaint);
        canvas.drawLine(offset, max, max, offset, crossPaint);
    }

    @Override
    protected void onMeasure(int previousWidthMeasureSpec, int previousHeightMeasureSpec) {
        super.onMeasure(previousWidthMeasureSpec, previousHeightMeasureSpec);
    }
}
