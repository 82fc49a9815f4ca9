package com.vivo.mobilead.config;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.widget.BaseWidget;

/**
 * A component of an ad layout; it may take part in the ad's click area.
 */
public class BaseComponentView extends BaseWidget {

    protected boolean clickAreaEnabled;

    /** flag: whether the component takes part in the ad's click area. */
    public BaseComponentView(Context context, boolean flag) {
        this(context);
        this.clickAreaEnabled = flag;
    }

    public BaseComponentView(Context context) {
        this(context, (AttributeSet) null);
    }

    public BaseComponentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
