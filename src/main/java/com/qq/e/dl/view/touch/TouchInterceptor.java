package com.qq.e.dl.view.touch;

import android.view.View;
import android.view.ViewParent;

/**
 * Lets a view keep a gesture to itself: while disallowed, its ancestors (scrolling lists, pagers)
 * do not intercept the touch events.
 */
public class TouchInterceptor {
    public static void setDisallowIntercept(View view, boolean disallow) {
        ViewParent parent = view == null ? null : view.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
