package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zk.adengine.lk_interfaces.BitmapHandle;
import com.zk.adengine.lk_sdk.AdScreenController;
import com.zk.adengine.lk_util.PorterDuffUtil;

import org.xmlpull.v1.XmlPullParser;

/** An image element: draws its source image over its bounds, with an optional blend mode. */
public class ContainerElement extends AdElementView {
    public BitmapHandle bitmapHandle;
    private String xfermode;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public ContainerElement(AdScreenController engine) {
        super(engine);
    }

    @Override
    public boolean parseAttributes(XmlPullParser parser, String tag) {
        setSource(parser.getAttributeValue(null, "src"));
        xfermode = parser.getAttributeValue(null, "xfermode");
        if (xfermode != null) {
            paint.setXfermode(PorterDuffUtil.createXfermode(xfermode));
        }
        return super.parseAttributes(parser, tag);
    }

    /** Loads a new source image (animations switch images through this). */
    public void setSource(String source) {
        if (source == null) {
            return;
        }
        bitmapHandle = engine.loadImage(source, this, 3);
        if (bitmapHandle != null && (widthExpression == null || widthExpression.getValue() == 0)) {
            setSize(bitmapHandle.getWidth(), bitmapHandle.getHeight());
        }
        invalidate();
    }

    public String getXfermode() {
        return xfermode;
    }

    public Bitmap getBitmap() {
        return bitmapHandle == null ? null : bitmapHandle.getBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            bounds.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, null, bounds, paint);
        }
    }
}
