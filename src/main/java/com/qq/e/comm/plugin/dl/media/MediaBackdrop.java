package com.qq.e.comm.plugin.dl.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The translucent dark disc drawn under a media view of the same side.
 */
public class MediaBackdrop extends View {
    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MediaBackdrop(Context context, int size) {
        super(context);
        this.size = size;
        paint.setColor(0x66000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
    }
}
