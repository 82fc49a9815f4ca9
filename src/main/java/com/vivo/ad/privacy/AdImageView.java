package com.vivo.ad.privacy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;

/**
 * Base of the SDK's clickable ad views: keeps the raw position of the last press (downX, downY)
 * and of the last release (upX, upY) for the click report, and hands its clicks to onClick, where
 * the subclass builds the click info for the widget listener.
 */
public class AdImageView extends ImageView implements View.OnClickListener {
    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;
    protected AdWidgetClickListener widgetClickListener;
    protected AdWidgetClickListener clickListener;

    public AdImageView(Context context) {
        this(context, (AttributeSet) null);
    }

    public AdImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    /** An image with all corners rounded by radius pixels. */
    public AdImageView(Context context, int radius) {
        this(context);
        this.radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        applyRadii();
    }

    /** An image with the corner radii given clockwise from top left, two values a corner. */
    public AdImageView(Context context, float[] radii) {
        this(context);
        this.radii = radii;
        applyRadii();
    }

    protected float[] radii;

    private void applyRadii() {
        if (radii == null || radii.length == 0) {
            return;
        }
        final float radius = radii[0];
        setOutlineProvider(new android.view.ViewOutlineProvider() {
            @Override
            public void getOutline(View view, android.graphics.Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(radius > 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                upX = (int) event.getRawX();
                upY = (int) event.getRawY();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.widgetClickListener = listener;
        this.clickListener = listener;
    }

    /** The same click, for a listener of the loader's form. */
    public void setOnADWidgetClickListener(final com.vivo.mobilead.unified.base.BaseLoader.AdWidgetClickListener listener) {
        setOnADWidgetClickListener(listener == null ? null : new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, com.vivo.mobilead.model.AdClickInfo clickInfo) {
                listener.onClick(view, clickInfo);
            }
        });
    }

    /** Shows an image from its bytes, or from its file when the bytes are missing. */
    public void loadImage(byte[] data, java.io.File file) {
        android.graphics.Bitmap bitmap = null;
        if (data != null && data.length > 0) {
            bitmap = android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length);
        } else if (file != null && file.exists()) {
            bitmap = android.graphics.BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    /** Shows a gif's first frame from its bytes or file (as loadImage). */
    public void setGifImage(byte[] data, java.io.File file) {
        loadImage(data, file);
    }

    /** The same as setGifImage. */
    public void setGifData(byte[] data, java.io.File file) {
        loadImage(data, file);
    }

    /** Lays the colour over the gif (a translucent colour darkens it). */
    public void setGifRoundWithOverlayColor(int color) {
        setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_ATOP);
    }

    /** The same as loadImage. */
    public void setImageData(byte[] data, java.io.File file) {
        loadImage(data, file);
    }
}
