package com.vivo.mobilead.config;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.widget.StyledLayout;

/**
 * A row of an ad layout built from its config.
 */
public class ConfigView extends StyledLayout {
    public ConfigView(Context context) {
        this(context, (AttributeSet) null);
    }

    public ConfigView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfigView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
