package com.vivo.mobilead.unified.interstitial.view;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.widget.BaseWidget;

/**
 * The frame an interstitial ad is drawn in.
 */
public class AdContainer extends BaseWidget {
    public AdContainer(Context context) {
        this(context, (AttributeSet) null);
    }

    public AdContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
