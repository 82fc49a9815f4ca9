package com.vivo.ad.feedback;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A linear layout that grows with its content up to a maximum height.
 */
public class MaxHeightLinearLayout extends LinearLayout {
    private final int maxHeight;

    public MaxHeightLinearLayout(Context context, int maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
