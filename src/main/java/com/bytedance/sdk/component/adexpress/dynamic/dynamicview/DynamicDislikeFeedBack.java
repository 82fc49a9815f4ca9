package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;

/**
 * The dislike feedback element: its text, a click reports the feedback.
 */
public class DynamicDislikeFeedBack extends DynamicTextView {

    public DynamicDislikeFeedBack(Context context, DynamicRootView dynamicRootView, LayoutNode2 layoutNode) {
        super(context, dynamicRootView, layoutNode);
    }

    @Override
    public boolean build() {
        super.build();
        reportClicks(textView);
        return true;
    }
}
