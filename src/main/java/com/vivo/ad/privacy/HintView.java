package com.vivo.ad.privacy;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A hint text of an ad.
 */
public class HintView extends TextAdView {
    public HintView(Context context) {
        this(context, (AttributeSet) null);
    }

    public HintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
