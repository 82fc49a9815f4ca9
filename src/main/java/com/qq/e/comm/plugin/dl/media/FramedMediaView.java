package com.qq.e.comm.plugin.dl.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The play mark inside a round frame.
 */
public class FramedMediaView extends PlainMediaView {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FramedMediaView(Context context, int size) {
        super(context, size);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(Math.max(1f, size / 30f));
        framePaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float c = size / 2f;
        canvas.drawCircle(c, c, c - framePaint.getStrokeWidth(), framePaint);
    }
}
