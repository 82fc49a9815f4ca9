package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;

/**
 * The ad logo element: its text, a click reports the logo.
 */
public class DynamicLogoAd extends DynamicTextView {

    public DynamicLogoAd(Context context, DynamicRootView dynamicRootView, LayoutNode2 layoutNode) {
        super(context, dynamicRootView, layoutNode);
    }

    @Override
    public boolean build() {
        super.build();
        reportClicks(textView);
        return true;
    }
}
