package com.vivo.ad.privacy;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.widget.BaseWidget;

/**
 * An action area of an ad: a frame whose clicks the subclass reports.
 */
public class ActionView extends BaseWidget {
    public ActionView(Context context) {
        this(context, (AttributeSet) null);
    }

    public ActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
