package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;

/**
 * The container of the skip countdown and its button.
 */
public class DynamicSkipCountDownContainer extends DynamicBaseWidget {

    public DynamicSkipCountDownContainer(Context context, DynamicRootView dynamicRootView, LayoutNode2 layoutNode) {
        super(context, dynamicRootView, layoutNode);
    }
}
