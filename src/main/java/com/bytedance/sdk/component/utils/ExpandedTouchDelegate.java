package com.bytedance.sdk.component.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Lets a small view take touches from a larger area of its parent (the bounds, in the parent's
 * coordinates).
 */
public class ExpandedTouchDelegate extends TouchDelegate {

    public ExpandedTouchDelegate(Rect bounds, View delegateView) {
        super(bounds, delegateView);
    }
}
