package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;

/**
 * The container of a leisure (interactive game) element; its children are placed inside it.
 */
public class DynamicLeisureWidget extends DynamicBaseWidget {

    public DynamicLeisureWidget(Context context, DynamicRootView dynamicRootView, LayoutNode2 layoutNode) {
        super(context, dynamicRootView, layoutNode);
    }
}
