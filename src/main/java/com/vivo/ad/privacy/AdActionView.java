package com.vivo.ad.privacy;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The action text of an ad, whose clicks the subclass reports.
 */
public class AdActionView extends TextAdView {
    public AdActionView(Context context) {
        this(context, (AttributeSet) null);
    }

    public AdActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
