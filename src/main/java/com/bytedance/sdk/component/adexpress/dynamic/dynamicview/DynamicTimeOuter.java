package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;

/**
 * A countdown element: shows its text, then the seconds left as they are set.
 */
public class DynamicTimeOuter extends DynamicTextView {

    public DynamicTimeOuter(Context context, DynamicRootView dynamicRootView, LayoutNode2 layoutNode) {
        super(context, dynamicRootView, layoutNode);
    }

    /** Shows the seconds left. */
    public void setCountDown(int seconds) {
        if (textView != null) {
            textView.setText(String.valueOf(seconds));
        }
    }
}
