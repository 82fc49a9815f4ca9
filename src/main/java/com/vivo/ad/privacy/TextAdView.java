package com.vivo.ad.privacy;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A clickable ad row of the SDK (a LinearAdLayout): the subclass builds the click info from the
 * tracked press and release points in onClick.
 */
public class TextAdView extends LinearAdLayout {
    public TextAdView(Context context) {
        this(context, null);
    }

    public TextAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
