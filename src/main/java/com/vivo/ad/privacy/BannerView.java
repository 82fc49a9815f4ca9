package com.vivo.ad.privacy;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.widget.TouchLayout;

/**
 * The banner area of an ad, whose clicks the subclass reports.
 */
public class BannerView extends TouchLayout {
    public BannerView(Context context) {
        this(context, (AttributeSet) null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
