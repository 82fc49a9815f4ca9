package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;

/**
 * The skip button of the skip countdown: its text, a click reports the skip.
 */
public class DynamicSkipCountDownBtn extends DynamicTextView {

    public DynamicSkipCountDownBtn(Context context, DynamicRootView dynamicRootView, LayoutNode2 layoutNode) {
        super(context, dynamicRootView, layoutNode);
    }

    @Override
    public boolean build() {
        super.build();
        reportClicks(textView);
        return true;
    }
}
