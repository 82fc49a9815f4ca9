package com.branolia.impl;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinning progress wheel of a given size (dp), centred in its frame; hidden until started.
 */
public class LoadingSpinnerView extends FrameLayout {
    private final ProgressBar progressBar;

    public LoadingSpinnerView(Context context, int sizeDp, int styleAttr) {
        super(context);
        progressBar = new ProgressBar(context, null, styleAttr);
        progressBar.setIndeterminate(true);
        int sizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, context.getResources().getDisplayMetrics());
        addView(progressBar, new LayoutParams(sizePx, sizePx, Gravity.CENTER));
        setVisibility(View.GONE);
    }

    public void setColor(int color) {
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    public void start() {
        setVisibility(View.VISIBLE);
    }

    public void stop() {
        setVisibility(View.GONE);
    }
}
