package com.vivo.mobilead.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A frame of an ad layout built from attributes.
 */
public class FrameAttrLayout extends BaseWidget {
    public FrameAttrLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    public FrameAttrLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameAttrLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
