package com.vivo.ad.nativeview;

import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.unified.base.view.ComplianceViewInterface;

/**
 * Base of the drawing parts of the compliance views: holds the view it draws for.
 */
public abstract class AdComponent implements ComplianceViewInterface {
    protected final View host;

    protected AdComponent(View host) {
        this.host = host;
    }

    /** Touches the part does not use itself go to no one. */
    @Override
    public void onTouchEvent(MotionEvent event) {
    }

    /** Size changes matter only to parts with a background. */
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
    }
}
