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

    /** Applies the style: its size (when set) and background colour. */
    public void setDataToView(com.vivo.ad.config.AdViewStyle style) {
        if (style == null) {
            return;
        }
        android.view.ViewGroup.LayoutParams lp = getLayoutParams();
        int width = style.getWidthPx(getContext());
        if (lp != null && width > 0) {
            lp.width = width;
            lp.height = style.getHeight(getContext(), 16);
            setLayoutParams(lp);
        } else if (lp == null && width > 0) {
            setLayoutParams(new android.view.ViewGroup.LayoutParams(width, style.getHeight(getContext(), 16)));
        }
        try {
            if (style.getBackgroundColor() != null) {
                setBackgroundColor(android.graphics.Color.parseColor(style.getBackgroundColor()));
            }
        } catch (Exception ignored) {
        }
    }
}
