package com.branolia.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * The skip countdown: a ring whose drawn share is progress / max, with the remaining seconds as
 * text in its middle.
 */
public class CountdownView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max = 1;
    private int progress;

    public CountdownView(Context context) {
        super(context);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(float sizeSp) {
        textPaint.setTextSize(sizeSp * getResources().getDisplayMetrics().scaledDensity);
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        ringPaint.setColor(color);
        invalidate();
    }

    /** Stroke width in dp. */
    public void setFinishedStrokeWidth(float widthDp) {
        ringPaint.setStrokeWidth(widthDp * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public void setMax(int max) {
        this.max = max > 0 ? max : 1;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ringPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, -90, 360f * progress / max, false, ringPaint);
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(progress), getWidth() / 2f, y, textPaint);
    }
}
