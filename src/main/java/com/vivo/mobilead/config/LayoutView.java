package com.vivo.mobilead.config;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.widget.StyledLayout;

/**
 * A row of an ad layout.
 */
public class LayoutView extends StyledLayout {
    public LayoutView(Context context) {
        this(context, (AttributeSet) null);
    }

    public LayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
