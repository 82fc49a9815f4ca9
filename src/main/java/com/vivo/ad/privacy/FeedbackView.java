package com.vivo.ad.privacy;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.widget.BaseWidget;

/**
 * The feedback entry of an ad: a frame whose clicks the subclass reports.
 */
public class FeedbackView extends BaseWidget {
    public FeedbackView(Context context) {
        this(context, (AttributeSet) null);
    }

    public FeedbackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedbackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
