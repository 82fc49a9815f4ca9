package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;

/**
 * The skip element next to a countdown: its text, a click reports the skip.
 */
public class DynamicTimeOuterSkip extends DynamicTextView {

    public DynamicTimeOuterSkip(Context context, DynamicRootView dynamicRootView, LayoutNode2 layoutNode) {
        super(context, dynamicRootView, layoutNode);
    }

    @Override
    public boolean build() {
        super.build();
        reportClicks(textView);
        return true;
    }
}
