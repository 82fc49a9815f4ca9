package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;

/**
 * The countdown of the skip area: shows its text, then the seconds left as they are set.
 */
public class DynamicSkipCountDown extends DynamicTextView {

    public DynamicSkipCountDown(Context context, DynamicRootView dynamicRootView, LayoutNode2 layoutNode) {
        super(context, dynamicRootView, layoutNode);
    }

    /** Shows the seconds left. */
    public void setCountDown(int seconds) {
        if (textView != null) {
            textView.setText(String.valueOf(seconds));
        }
    }
}
