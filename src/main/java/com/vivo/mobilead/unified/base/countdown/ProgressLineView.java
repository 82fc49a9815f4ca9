/*
 * Draws a horizontal bar whose length is the stored progress fraction of the view width, and whose
 * thickness equals the view height. Both setProgress and onSizeChanged recompute progressWidth, so
 * progress set before layout takes effect once the size is known.
 */
package com.vivo.mobilead.unified.base.countdown;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.common.decrypt_string;

/**
 * 进度条
 */
public class ProgressLineView extends View {
    private Paint paint = new Paint();
    private int progressWidth;
    private int width;
    private int height;
    private float progress;

    public ProgressLineView(Context context) {
        this(context, null);
    }

    public ProgressLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{52742, 37, 50, 55, 51, 64, 64, 64})));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progressWidth <= 0) {
            return;
        }
        // The stroke width equals the height and the line runs through the vertical middle, so the
        // bar fills the full height starting from x=0.
        canvas.drawLine(0, (height / 2), progressWidth, height / 2, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        paint.setStrokeWidth(h);
        progressWidth = (int) (width * progress);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // Example: a width of 300 and progress of 0.25 give 75 pixels. Before layout the width is
        // 0, so nothing is drawn until onSizeChanged.
        progressWidth = (int) (width * progress);
        invalidate();
    }

}
