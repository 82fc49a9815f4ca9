package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;

/**
 * A button element: its text, and a click reported to the render with the element's type.
 */
public class DynamicButton extends DynamicTextView {

    public DynamicButton(Context context, DynamicRootView dynamicRootView, LayoutNode2 layoutNode) {
        super(context, dynamicRootView, layoutNode);
    }

    @Override
    public boolean build() {
        super.build();
        textView.setGravity(android.view.Gravity.CENTER);
        reportClicks(textView);
        return true;
    }
}
