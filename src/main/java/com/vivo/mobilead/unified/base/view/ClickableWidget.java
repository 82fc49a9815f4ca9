package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.widget.BaseWidget;

/**
 * A frame that records that it was clicked, for the click report.
 */
public class ClickableWidget extends BaseWidget {

    /** 1 once the widget has been clicked. */
    protected int clickState;

    /** Keeps the click state the click report reads. */
    protected void recordClick(int state) {
        this.clickState = 1;
    }

    public ClickableWidget(Context context) {
        this(context, (AttributeSet) null);
    }

    public ClickableWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
