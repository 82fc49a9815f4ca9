package com.vivo.mobilead.config;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.ad.privacy.AdImageView;

/**
 * An image that records the touch positions of its clicks.
 */
public class BaseTouchView extends AdImageView {
    public BaseTouchView(Context context) {
        this(context, (AttributeSet) null);
    }

    public BaseTouchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
