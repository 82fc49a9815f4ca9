package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;

/**
 * The privacy element: its text, a click opens the privacy page through the render.
 */
public class DynamicPrivacyView extends DynamicTextView {

    public DynamicPrivacyView(Context context, DynamicRootView dynamicRootView, LayoutNode2 layoutNode) {
        super(context, dynamicRootView, layoutNode);
    }

    @Override
    public boolean build() {
        super.build();
        reportClicks(textView);
        return true;
    }
}
