package com.qq.e.dl.l.swipe;

import android.view.View;
import android.view.ViewParent;

/**
 * Tells a swiped view's parents whether the view keeps the gesture. A gesture the view does not
 * handle may be taken by a scrolling parent.
 */
final class SwipeViewHelper {
    private SwipeViewHelper() {
    }

    static void setHandled(View view, boolean handled) {
        ViewParent parent = view == null ? null : view.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(handled);
        }
    }
}
