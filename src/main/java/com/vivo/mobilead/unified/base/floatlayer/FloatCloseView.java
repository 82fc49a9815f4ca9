package com.vivo.mobilead.unified.base.floatlayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.util.DensityUtils;

/**
 * The close button of a float layer: a round background with a border and a cross, in the colours
 * it is given, or a bitmap in place of the background.
 */
class FloatCloseView extends View {
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cross = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawBackground = true;

    FloatCloseView(Context context) {
        super(context);
        fill.setColor(0x66000000);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(DensityUtils.dip2px(context, 1));
        stroke.setColor(0x33FFFFFF);
        cross.setStrokeWidth(DensityUtils.dip2px(context, 1.5f));
        cross.setColor(Color.WHITE);
    }

    /** Background, border and cross colours (#RRGGBB or #AARRGGBB); an unreadable one is kept. */
    void setColors(String background, String border, String icon) {
        setColor(fill, background);
        setColor(stroke, border);
        setColor(cross, icon);
        invalidate();
    }

    private static void setColor(Paint paint, String color) {
        try {
            paint.setColor(Color.parseColor(color));
        } catch (Exception ignored) {
        }
    }

    /** Moves the button to topOffset pixels from the top of its parent. */
    void adjustPosition(Context context, int topOffset) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = topOffset;
            setLayoutParams(lp);
        }
    }

    /** A bitmap replaces the drawn background; null goes back to the drawn one. */
    void setRewardCloseBg(Bitmap bitmap) {
        drawBackground = bitmap == null;
        setBackground(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float r = Math.min(w, h) / 2f;
        if (drawBackground) {
            canvas.drawCircle(w / 2f, h / 2f, r, fill);
            canvas.drawCircle(w / 2f, h / 2f, r - stroke.getStrokeWidth() / 2f, stroke);
        }
        float d = r * 0.4f;
        canvas.drawLine(w / 2f - d, h / 2f - d, w / 2f + d, h / 2f + d, cross);
        canvas.drawLine(w / 2f + d, h / 2f - d, w / 2f - d, h / 2f + d, cross);
    }
}
