package com.vivo.mobilead.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The frame of an ad card.
 */
public class BaseAdLayout extends BaseWidget {
    public BaseAdLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    public BaseAdLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
