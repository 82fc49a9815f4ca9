package com.vivo.ad.privacy;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The label text of an ad, whose clicks the subclass reports.
 */
public class AdLabelView extends TextAdView {
    public AdLabelView(Context context) {
        this(context, (AttributeSet) null);
    }

    public AdLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
