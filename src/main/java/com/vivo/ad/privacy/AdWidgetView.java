package com.vivo.ad.privacy;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A rounded image of an ad widget, whose clicks the subclass reports.
 */
public class AdWidgetView extends AdImageView {

    /** An image with all corners rounded by radius pixels. */
    public AdWidgetView(Context context, int radius) {
        super(context, radius);
    }

    /** An image with the corner radii given clockwise from top left, two values a corner. */
    public AdWidgetView(Context context, float[] radii) {
        super(context, radii);
    }

    public AdWidgetView(Context context) {
        this(context, (AttributeSet) null);
    }

    public AdWidgetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
